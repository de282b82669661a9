/*
 * A ViewHolder that only keeps its item view; it looks up no child views.
 */
package com.calnovia.ehome.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CityHotViewHolder extends RecyclerView.ViewHolder {
    public CityHotViewHolder(View itemView) {
        super(itemView);
    }
}
