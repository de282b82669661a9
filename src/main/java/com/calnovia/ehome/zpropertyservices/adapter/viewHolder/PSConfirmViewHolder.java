/*
 * Keeps an icon and its LinearLayout from a confirmation row so an adapter can bind them without
 * searching the view tree again.
 */
package com.calnovia.ehome.zpropertyservices.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;

public class PSConfirmViewHolder extends RecyclerView.ViewHolder {

    public ImageView confirmIcon;
    public LinearLayout confirmLayout;

    public PSConfirmViewHolder(View itemView) {
        super(itemView);

        // findViewById returns null if the inflated layout lacks the id, and a null passes the
        // cast unchanged.
        confirmIcon = (ImageView) itemView.findViewById(R.id.ps_confirm_icon);
        confirmLayout = (LinearLayout) itemView.findViewById(R.id.ps_confirm_layout);
    }
}
