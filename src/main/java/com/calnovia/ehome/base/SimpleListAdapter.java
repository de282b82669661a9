/*
 * Base for ListView-style adapters that keeps the Context for subclasses.
 */
package com.calnovia.ehome.base;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * BaseAdapter with getItem/getItemId done; subclasses give getCount and getView.
 */
public abstract class SimpleListAdapter extends BaseAdapter {
    protected Context context;

    public SimpleListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object getItem(int position) {
        // Always null, so row data must come from the subclass's own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id.
        return position;
    }
}
