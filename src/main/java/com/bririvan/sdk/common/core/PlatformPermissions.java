/*
 * Static helpers that request runtime permissions through PermissionRequester and report the
 * outcome through callbacks. request reports success only when every permission is granted.
 * requestWithCooldown reads a stored next-request time from PermissionRecord and skips the request
 * until that time has passed. It saves a new record after each answer.
 */
package com.bririvan.sdk.common.core;

import android.app.Activity;
import android.content.Context;

import com.bririvan.sdk.callback.ResultCallback;
import com.bririvan.sdk.common.interfaces.OnPermissionsResult;
import com.bririvan.sdk.listener.PermissionResultListener;
import com.bririvan.sdk.permission.PermissionRequester;
import com.bririvan.sdk.util.Logger;
import com.bririvan.sdk.util.PermissionRecord;
import com.bririvan.sdk.util.SdkUtils;

import java.util.List;

public class PlatformPermissions {

    /**
     * A partial grant and a denial both end in onFailed, so callers cannot tell the two apart.
     */
    public static void request(Activity activity, OnPermissionsResult callback, String... permissions) {
        PermissionRequester.with(activity)
                .permission(permissions)
                .request(new PermissionResultListener() {
                    @Override
                    public void onGranted(List<String> grantList, boolean isAll) {
                        // isAll is false when only some of the requested permissions were granted,
                        // for example two of three.
                        if (isAll) {
                            Logger.log("权限授权成功！！");
                            callback.onSuccess();
                        } else {
                            Logger.log("权限一个或者未全部授权成功！！");
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void onDenied(List<String> denyList, boolean isForever) {
                        Logger.log("权限授权失败,是否被永久拒绝了: " + isForever);
                        callback.onFailed();
                    }
                });
    }

    public static boolean isHasPermission(Context activity, String... permissions) {
        // This only checks the current state through the PermissionRequester singleton and asks
        // the user for nothing.
        return PermissionRequester.getInstance().hasPermission(activity, permissions);
    }

    public static void requestWithCooldown(Activity activity, ResultCallback callback, String... permissions) {
        // Despite its name, this variable holds the next allowed request time. A value of 0 or
        // less means no request has been recorded, so the request goes ahead.
        long lastRequestTime = PermissionRecord.getNextRequestTime(activity);
        long now = System.currentTimeMillis();
        // Skip the request until the stored next-request time has passed
        if (lastRequestTime > 0 && now <= lastRequestTime) {
            Logger.logInfo("权限已申请过,下次申请时间 : " + SdkUtils.formatTime(lastRequestTime));
            // Returning here means the callback is never called during the cooldown, so callers
            // must not wait on onResult to continue.
            return;
        }
        PermissionRequester.with(activity).
                permission(permissions).
                request(new PermissionResultListener() {
                    @Override
                    public void onGranted(List<String> grantList, boolean isAll) {
                        // The time is saved whether the user grants or denies, so the cooldown
                        // starts after any answer. onResult carries no outcome, and callers that
                        // need it must check with isHasPermission.
                        PermissionRecord.saveRequestTime(activity.getApplicationContext());
                        callback.onResult();
                    }

                    @Override
                    public void onDenied(List<String> denyList, boolean isForever) {
                        Logger.log("权限授权失败" + "isForever=" + isForever);
                        // The application context is passed so the record does not depend on the
                        // activity that made the request.
                        PermissionRecord.saveRequestTime(activity.getApplicationContext());
                        callback.onResult();
                    }
                });
    }

}
