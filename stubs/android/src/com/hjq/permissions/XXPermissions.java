/* Stand-in for XXPermissions (com.github.getActivity:XXPermissions, JitPack only).
 * Checks through ContextCompat.checkSelfPermission; request() shows no system dialog: it answers on the
 * main Looper with the current grant state (onGranted for the granted ones, onDenied for the others).
 * Under Robolectric, tests grant permissions through ShadowApplication.grantPermissions. */
package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            // Every permission goes through checkSelfPermission here; the library checks special
            // permissions such as SYSTEM_ALERT_WINDOW through their own system settings.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public XXPermissions permission(String permission) {
        if (permission != null && !permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public void request(final OnPermissionCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                List<String> granted = new ArrayList<>();
                List<String> denied = new ArrayList<>();
                for (String permission : permissions) {
                    if (isGranted(context, permission)) {
                        granted.add(permission);
                    } else {
                        denied.add(permission);
                    }
                }
                if (!granted.isEmpty()) {
                    callback.onGranted(granted, denied.isEmpty());
                }
                if (!denied.isEmpty()) {
                    // doNotAskAgain is always false here, since no dialog is shown; the library
                    // passes true when the user has refused to be asked again.
                    callback.onDenied(denied, false);
                }
            }
        });
    }
}
