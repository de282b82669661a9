/*
 * Starts an Alipay payment off the main thread and turns Alipay's answer into a status event on
 * the main thread. pay creates a worker thread for the payment call, and getResultStatus parses
 * the raw answer. The success flag then goes out through EventPoster. The singleton keeps no state
 * of its own, so every pay call is independent of the others.
 */
package com.calnovia.ehome.utils;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.calnovia.ehome.event.EventPoster;

/**
 * Alipay payment of an order string. The result arrives on the main thread as a StatusEvent (success
 * when the resultStatus is 9000); the screen then asks the server for the order state.
 */
public class PayResultHelper {
    /** Payment kind carried by the StatusEvent. */
    public static final int PAY_TYPE_ALIPAY = 2;
    /**
     * Created lazily by getInstance; synchronized so that two threads cannot each create one.
     */
    private static PayResultHelper instance;

    public static synchronized PayResultHelper getInstance() {
        if (instance == null) {
            instance = new PayResultHelper();
        }
        return instance;
    }

    public void pay(final Activity activity, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                // PayTask.pay blocks until the payment flow ends, which is why it runs on this new
                // thread rather than on the caller's.
                final String result = payTask.pay(orderInfo, true);
                // back on the main thread: the screen's subscriber (onEventMainThread) updates views
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventPoster.postStatus("9000".equals(getResultStatus(result)), PAY_TYPE_ALIPAY);
                    }
                });
            }
        }).start();
    }

    /** The value of resultStatus={...} in Alipay's answer. */
    private static String getResultStatus(String result) {
        if (result == null) {
            return "";
        }
        // Example: "resultStatus={9000};memo={};result={}" splits at ';' into three parts. The
        // first part yields "{9000}", and stripping the braces gives "9000". A null answer or one
        // without the field yields "", which is posted as failure.
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus=")) {
                String value = part.substring("resultStatus=".length());
                return value.replace("{", "").replace("}", "");
            }
        }
        return "";
    }
}
