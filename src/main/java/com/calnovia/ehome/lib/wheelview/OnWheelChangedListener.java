/*
 * Called by WheelView.setCurrentItem after currentItem has changed.
 */
package com.calnovia.ehome.lib.wheelview;

/**
 * The current item of the wheel changed.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
