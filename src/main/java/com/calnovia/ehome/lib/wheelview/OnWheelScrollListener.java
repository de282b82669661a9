/*
 * WheelView calls each of these once per scrolling run, guarded by its scrolling flag.
 */
package com.calnovia.ehome.lib.wheelview;

/**
 * The user starts scrolling the wheel, and the wheel comes to rest.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
