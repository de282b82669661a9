/*
 * Registers and unregisters receivers for one action private to the app. A received intent goes
 * onReceive → f → onBroadcast, and screens override onBroadcast.
 */
package com.calnovia.ehome.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * The app's own broadcast (a payment result or an account change): screens register a
 * DefalutReceiver and drop it again when they close.
 */
public class BroadcastUtils {
    public static final String ACTION = "com.calnovia.ehome.ACTION_REFRESH";

    /** Registers the receiver. */
    public static void a(Context context, DefalutReceiver receiver) {
        // The overload is chosen by the argument's static type: a variable typed DefalutReceiver
        // lands here and registers, so to unregister one it must be passed as BroadcastReceiver.
        register(context, receiver);
    }

    /** Unregisters the receiver. */
    public static void a(Context context, BroadcastReceiver receiver) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException;
        // catching it lets a second unregister pass.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public static void register(Context context, DefalutReceiver receiver) {
        IntentFilter filter = new IntentFilter(ACTION);
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps broadcasts of this action from other
        // apps out; older versions take the two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static class DefalutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            f(intent);
        }

        public void f(Intent intent) {
            onBroadcast(intent);
        }

        public void onBroadcast(Intent intent) {
        }
    }
}
