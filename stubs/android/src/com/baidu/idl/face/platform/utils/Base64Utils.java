/* Stand-in for the Baidu face SDK (not served by any registry): Base64 (flags as android.util.Base64). */
package com.baidu.idl.face.platform.utils;

import android.util.Base64;

public final class Base64Utils {

    private Base64Utils() {
    }

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }
}
