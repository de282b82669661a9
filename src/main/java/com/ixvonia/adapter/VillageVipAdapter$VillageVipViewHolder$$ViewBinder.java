/*
 * Fills the six view fields of a VillageVipAdapter.VillageVipViewHolder from its inflated row and
 * clears them again. bind looks each view up by resource id through the ButterKnife Finder, checks
 * its type and assigns it. unbind sets the same fields back to null, so both methods must name the
 * same fields.
 */
package com.ixvonia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.calnovia.ehome.R;

public class VillageVipAdapter$VillageVipViewHolder$$ViewBinder<T extends VillageVipAdapter.VillageVipViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T holder, Object source) {
        // A missing id or a view of another type fails here with the quoted field name in the
        // message, before the holder is used.
        holder.item_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_img, "field 'item_img'"), R.id.item_img, "field 'item_img'");
        holder.item_name_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_name_tv, "field 'item_name_tv'"), R.id.item_name_tv, "field 'item_name_tv'");
        holder.item_price_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_price_tv, "field 'item_price_tv'"), R.id.item_price_tv, "field 'item_price_tv'");
        holder.item_price_tv2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_price_tv2, "field 'item_price_tv2'"), R.id.item_price_tv2, "field 'item_price_tv2'");
        holder.item_img_tip = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_img_tip, "field 'item_img_tip'"), R.id.item_img_tip, "field 'item_img_tip'");
        holder.item_tv_tip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_tv_tip, "field 'item_tv_tip'"), R.id.item_tv_tip, "field 'item_tv_tip'");
    }

    @Override
    public void unbind(T holder) {
        // Clears the fields in the same order bind assigned them.
        holder.item_img = null;
        holder.item_name_tv = null;
        holder.item_price_tv = null;
        holder.item_price_tv2 = null;
        holder.item_img_tip = null;
        holder.item_tv_tip = null;
    }
}
