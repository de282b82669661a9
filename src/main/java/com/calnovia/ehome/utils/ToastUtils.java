/*
 * Shows toast messages, including ones built from a server reply JSON that carries "code" and
 * "desc". showResultWithCallback is the path for replies. It cancels the reply toast shown last,
 * maps codes 402 and 301 to fixed login messages and calls the optional relogin callback, and
 * otherwise shows desc. The many show overloads end in showToast or showToastResId, which make
 * independent toasts that currentToast does not track.
 */
package com.calnovia.ehome.utils;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

public class ToastUtils {
    /**
     * Holds the last reply toast so the next reply can cancel it instead of stacking; only
     * showResultWithCallback writes it.
     */
    public static Toast currentToast;

    public static void showResult(Context ctx, JSONObject retJsonObject) {
        showResultWithCallback(ctx, retJsonObject, null);
    }

    public interface ReloginCallback {
        void onRelogin();
    }

    /**
     * Synchronized on the class, so concurrent callers cannot interleave cancelling and replacing
     * currentToast.
     */
    public static synchronized void showResultWithCallback(final Context ctx,
                                                           JSONObject retJsonObject,
                                                           final ReloginCallback callback) {
        String code;
        String desc;
        try {
            // Both keys are required. If either is missing, the method returns before cancelling
            // the previous toast or calling back.
            code = retJsonObject.getString("code");
            desc = retJsonObject.getString("desc");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (currentToast != null) {
            currentToast.cancel();
        }

        if ("402".equals(code)) {  // 其他设备登录
            currentToast = Toast.makeText(ctx, "账号在另一个设备登入", Toast.LENGTH_SHORT);
            if (callback != null) {
                // The callback runs before the toast is shown.
                callback.onRelogin();
            }
        } else if ("301".equals(code)) {  // 未登录
            currentToast = Toast.makeText(ctx, "该操作需要登录", Toast.LENGTH_SHORT);
            if (callback != null) {
                callback.onRelogin();
            }
        } else {
            // Any other code, success codes included, shows the server's desc text as is.
            currentToast = Toast.makeText(ctx, desc, Toast.LENGTH_SHORT);
        }
        currentToast.show();
    }

    public static void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastResId(Context ctx, int msgId) {
        Toast.makeText(ctx, msgId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context ctx, String msg) {
        showToast(ctx, msg);
    }

    public static void show(Context ctx, int msgId) {
        showToastResId(ctx, msgId);
    }

    public static void showText(Context ctx, String msg) {
        showToast(ctx, msg);
    }

    public static void showRes(Context ctx, int msgId) {
        showToastResId(ctx, msgId);
    }

    public static void showResource(Context ctx, int msgId) {
        showToastResId(ctx, msgId);
    }

    public static void showToastRes(Context ctx, int msgId) {
        showToastResId(ctx, msgId);
    }

    public static void showToast(Context ctx, int msgId) {
        showToastResId(ctx, msgId);
    }

    public static void showToast(Context ctx, JSONObject retJsonObject) {
        showResult(ctx, retJsonObject);
    }
}
