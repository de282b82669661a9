// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.applist;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityTracker {
    private static WeakReference<Activity> top;

    public static void setTopActivity(Activity activity) {
        top = new WeakReference<>(activity);
    }

    public static Activity getTopActivity() {
        return top == null ? null : top.get();
    }
}
