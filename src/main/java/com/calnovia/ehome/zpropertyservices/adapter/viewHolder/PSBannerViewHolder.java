/*
 * Holds a RecyclerView row that shows a banner, keeping the RelativeLayout found by id in the item
 * view so binding code can use it without another lookup.
 */
package com.calnovia.ehome.zpropertyservices.adapter.viewHolder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.zpropertyservices.view.BannerView;

public class PSBannerViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout bannerLayout;
    /**
     * The constructor never assigns this field, so it stays null until other code sets it.
     */
    public BannerView banner;

    public PSBannerViewHolder(View itemView) {
        super(itemView);
        bannerLayout = (RelativeLayout) itemView.findViewById(R.id.ps_home_banner_layout);
    }
}
