/*
 * Looks up the name and letter text views once per row, so rebinding a recycled row only sets
 * text. A field is null if the layout lacks its id.
 */
package com.calnovia.ehome.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;

/**
 * A city row: its name and the initial letter heading its group.
 */
public class CityViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView letter;

    public CityViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.city_title);
        letter = (TextView) itemView.findViewById(R.id.city_letter);
    }
}
