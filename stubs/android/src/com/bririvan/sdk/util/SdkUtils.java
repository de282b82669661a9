// Stand-in for the Domob (bririvan) SDK class of this name (not in the tree); called members only, no ad logic.
package com.bririvan.sdk.util;

import android.app.Activity;

public class SdkUtils {
    /** SDK hook when one of its screens finishes; nothing to do in the stand-in. */
    public static void onActivityFinish(Activity activity) {
    }
}
