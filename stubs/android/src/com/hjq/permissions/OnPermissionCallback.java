/* Stand-in for XXPermissions (com.github.getActivity:XXPermissions, JitPack only): the request result callback. */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Some or all permissions are granted; allGranted tells which. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** Some permissions are denied. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
