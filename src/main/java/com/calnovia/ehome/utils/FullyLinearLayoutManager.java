/*
 * Subclasses LinearLayoutManager with only the one-argument constructor, so it lays out exactly as
 * the parent's vertical list does.
 */
package com.calnovia.ehome.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class FullyLinearLayoutManager extends LinearLayoutManager {
    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
