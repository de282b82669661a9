/*
 * Every public method ends in show(message, duration). That method reads the context from d.a.a.o
 * on each call and silently drops a missing context or a null or empty message. It then builds the
 * toast on the main thread, posting there when called from another thread.
 */
package lib.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts without a Context at hand (the application context from d.a.a.o); callable from any
 * thread.
 */
public class ToastHelper {
    /**
     * Bound to the main looper so that posted toasts run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void show(final String message, final int duration) {
        final Context context = d.a.a.o.getContext();
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Compares loopers rather than threads; a background thread with no looper also takes the
        // post path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, duration).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, duration).show();
                }
            });
        }
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showToast(String message, int duration) {
        show(message, duration);
    }

    public static void showMessage(String message) {
        show(message);
    }

    public static void showWithDuration(String message, int duration) {
        show(message, duration);
    }

    public static void showSuccess(String message) {
        show(message);
    }
}
