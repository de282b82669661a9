/*
 * Keeps the image, title, price and area views of a rental listing row, plus the RelativeLayout
 * that wraps them.
 */
package com.calnovia.ehome.zpropertyservices.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;

public class PSRentViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout rentLayout;
    public ImageView rentImage;
    public TextView rentTitle;
    public TextView rentPrice;
    public TextView rentArea;

    public PSRentViewHolder(View itemView) {
        super(itemView);

        // The wrapper is looked up by the confirm layout id and cast to RelativeLayout, so the
        // rent row layout has to declare that id on a RelativeLayout.
        rentLayout = (RelativeLayout) itemView.findViewById(R.id.ps_confirm_layout);
        rentImage = (ImageView) itemView.findViewById(R.id.home_rent_image);
        rentTitle = (TextView) itemView.findViewById(R.id.home_rent_title);
        rentPrice = (TextView) itemView.findViewById(R.id.home_rent_price);
        rentArea = (TextView) itemView.findViewById(R.id.home_rent_area);
    }
}
