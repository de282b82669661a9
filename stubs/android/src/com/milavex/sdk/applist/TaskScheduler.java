// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.applist;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread. */
public class TaskScheduler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public interface Task {
        void run();
    }

    public abstract static class TaskCallback implements Task {
        @Override
        public void run() {
            callback(null);
        }

        public abstract void callback(Exception e);
    }

    public static void postDelayed(final Task task, long delayMs) {
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        }, delayMs);
    }
}
