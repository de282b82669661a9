/*
 * Row click callback used by the RecyclerView adapters.
 */
package com.calnovia.ehome.callback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click on a view of a list row; screens override onItemClick or onItemChildClick.
 */
public interface AdapterItemListener {
    /**
     * By default a row click is forwarded to onItemChildClick, so overriding only that method
     * catches both.
     */
    default void onItemClick(RecyclerView.ViewHolder viewHolder, View view) {
        onItemChildClick(viewHolder, view);
    }

    default void onItemChildClick(RecyclerView.ViewHolder viewHolder, View view) {
    }
}
