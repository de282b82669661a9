/*
 * WheelView calls getItem with a null convertView and its item layout as parent, and turns a null
 * result into a blank slot.
 */
package com.calnovia.ehome.lib.wheelview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Items of a WheelView.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
