/*
 * Keeps one static application context: getContext returns null until a has run, and calling a
 * with null throws.
 */
package d.a.a;

import android.content.Context;

/**
 * Holder of the application context, set once by App.onCreate, for the helpers that are called
 * without a Context (ToastHelper, UserManager).
 */
public class o {
    private static Context context;

    public static void a(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
