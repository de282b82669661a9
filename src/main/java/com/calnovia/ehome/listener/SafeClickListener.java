/*
 * Subclasses put their work in onClicks. lastClickTime starts at 0, so the first click always
 * passes, and timing is kept per listener instance.
 */
package com.calnovia.ehome.listener;

import android.view.View;

/**
 * Click listener that drops a click coming within 500 ms of the one before it.
 */
public abstract class SafeClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 500;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // A dropped click leaves lastClickTime unchanged, so the 500 ms always counts from the
        // last accepted click.
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onClicks(v);
    }

    public abstract void onClicks(View v);
}
