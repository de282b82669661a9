/*
 * A ViewHolder that only keeps its item view and looks up no child views.
 */
package com.calnovia.ehome.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CityLocationViewHolder extends RecyclerView.ViewHolder {
    public CityLocationViewHolder(View itemView) {
        super(itemView);
    }
}
