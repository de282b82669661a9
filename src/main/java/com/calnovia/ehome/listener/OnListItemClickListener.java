/*
 * onItemClick forwards to onListItemClick, which does nothing by default. An implementation
 * overrides either one; overriding onItemClick skips onListItemClick.
 */
package com.calnovia.ehome.listener;

import android.view.View;

import java.util.List;

/**
 * Click on a row of a list the listener was given; some screens override onListItemClick.
 */
public interface OnListItemClickListener<T> {
    default void onItemClick(View view, List<T> list, int position) {
        onListItemClick(view, list, position);
    }

    default void onListItemClick(View view, List<T> list, int position) {
    }
}
