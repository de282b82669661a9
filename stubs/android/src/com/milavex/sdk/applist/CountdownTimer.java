// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.applist;

import android.os.Handler;
import android.os.Looper;

/** Pausable countdown on the main thread, ticking every intervalMs. */
public class CountdownTimer {
    public interface Listener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private final long totalMs;
    private final long intervalMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private long remainingMs;
    private boolean running;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || paused) {
                return;
            }
            remainingMs -= intervalMs;
            if (remainingMs <= 0) {
                remainingMs = 0;
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(remainingMs);
            }
            handler.postDelayed(this, intervalMs);
        }
    };

    public CountdownTimer(long totalMs, long intervalMs) {
        this.totalMs = totalMs;
        this.intervalMs = intervalMs;
        this.remainingMs = totalMs;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void reset() {
        handler.removeCallbacks(tick);
        remainingMs = totalMs;
        running = false;
        paused = false;
    }

    public void start() {
        running = true;
        paused = false;
        handler.postDelayed(tick, intervalMs);
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (running && paused) {
            paused = false;
            handler.postDelayed(tick, intervalMs);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void release() {
        cancel();
        listener = null;
    }
}
