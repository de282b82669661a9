/*
 * Base for the app's RecyclerView adapters. It holds the Context passed in and one click listener
 * that subclasses call back on item clicks.
 */
package com.calnovia.ehome.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.callback.AdapterItemListener;

/**
 * RecyclerView adapter base: context and the item click listener (the subclasses read it as
 * onItemClickListener or listener; every setter sets both).
 */
public abstract class BaseRcAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Every setter here writes this field and listener with the same object, so a subclass may
     * read either one; passing null clears both.
     */
    protected AdapterItemListener onItemClickListener;
    protected AdapterItemListener listener;

    public BaseRcAdapter(Context context) {
        this.context = context;
    }

    public void setItemListener(AdapterItemListener listener) {
        this.onItemClickListener = listener;
        this.listener = listener;
    }

    public void setOnItemClickListener(AdapterItemListener listener) {
        setItemListener(listener);
    }

    public void setOnItemListener(AdapterItemListener listener) {
        setItemListener(listener);
    }
}
