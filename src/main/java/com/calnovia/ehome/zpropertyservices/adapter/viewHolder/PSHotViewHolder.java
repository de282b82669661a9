/*
 * Wraps a row view with no child lookups, because RecyclerView needs only the item view to recycle
 * the row.
 */
package com.calnovia.ehome.zpropertyservices.adapter.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PSHotViewHolder extends RecyclerView.ViewHolder {

    public PSHotViewHolder(View itemView) {
        super(itemView);
    }
}
