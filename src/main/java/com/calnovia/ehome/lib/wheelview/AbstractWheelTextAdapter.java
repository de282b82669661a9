/*
 * Base for wheel adapters whose items are texts: a subclass supplies getItemsCount and
 * getItemText, and getItem builds or reuses the item view. getItem fills in the text and styles it
 * by comparing the index with the current item given at construction. Colours can be replaced
 * through setTextColors before the items are made.
 */
package com.calnovia.ehome.lib.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Wheel items showing a text: each item is inflated from itemResource (a plain TextView when it
 * is 0) and its text goes into the view itemTextResource (the item itself when 0). The current item
 * gets maxTextSize, the others minTextSize; the made item views are kept (getItemViews) so a
 * screen can restyle them while scrolling.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * This is fixed at construction, so later moves of the wheel never change which index getItem
     * styles as current; only the kept views in itemViews can be restyled afterwards.
     */
    private final int currentItem;
    private final int maxTextSize;
    private final int minTextSize;
    /**
     * These are opaque ARGB defaults, used until setTextColors replaces them.
     */
    private int selectedTextColor = 0xFF000000;
    private int normalTextColor = 0xFF999999;
    /**
     * This gains one entry per distinct TextView; the contains check keeps duplicates out, and
     * this class never removes entries.
     */
    private final ArrayList<View> itemViews = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
                                       int currentItem, int maxTextSize, int minTextSize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentItem = currentItem;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /** Colours (resource ids) of the current item and of the others. */
    public void setTextColors(int selectedColorRes, int normalColorRes) {
        // Resource ids are resolved to colour values now; views already made keep their old
        // colours until getItem styles them again.
        selectedTextColor = ContextCompat.getColor(context, selectedColorRes);
        normalTextColor = ContextCompat.getColor(context, normalColorRes);
    }

    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index gives null; WheelView.getItemView then puts a blank View in that
        // slot.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            // An itemResource of 0 makes a bare TextView; otherwise the layout is inflated without
            // attaching, with parent only supplying layout params.
            convertView = itemResourceId == 0 ? new TextView(context)
                    : inflater.inflate(itemResourceId, parent, false);
        }
        // With itemTextResourceId 0 the item itself must be a TextView, or the cast throws
        // ClassCastException. With an id that is not found, the item is returned unfilled and
        // unstyled.
        TextView textView = itemTextResourceId == 0 ? (TextView) convertView
                : (TextView) convertView.findViewById(itemTextResourceId);
        if (textView != null) {
            textView.setText(getItemText(index));
            boolean current = index == currentItem;
            // The int sizes go to setTextSize(float), which reads them as sp.
            textView.setTextSize(current ? maxTextSize : minTextSize);
            textView.setTextColor(current ? selectedTextColor : normalTextColor);
            if (!itemViews.contains(textView)) {
                itemViews.add(textView);
            }
        }
        return convertView;
    }
}
