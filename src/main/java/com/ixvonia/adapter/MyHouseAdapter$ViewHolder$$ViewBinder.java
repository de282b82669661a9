/*
 * Copies view references from an inflated house row into a MyHouseAdapter.ViewHolder and clears
 * them again. bind runs once the holder's item view exists. It looks up each view by resource id
 * through the ButterKnife Finder, checks its type with castView and assigns it to the matching
 * holder field. unbind sets the same nine fields back to null, so the holder stops pointing at the
 * views. The two methods must cover the same set of fields.
 */
package com.ixvonia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.ixvonia.view.SwipeMenuLayout;
import com.calnovia.ehome.R;

public class MyHouseAdapter$ViewHolder$$ViewBinder<T extends MyHouseAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T holder, Object source) {
        // findRequiredView fails with a message naming the quoted field when the id is absent from
        // the layout, and castView fails when the view has another type. A layout change therefore
        // surfaces at bind time.
        holder.swipeMenuLayout = (SwipeMenuLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_menu_layout, "field 'swipeMenuLayout'"), R.id.swipe_menu_layout, "field 'swipeMenuLayout'");
        holder.layoutContent = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'"), R.id.layout_content, "field 'layoutContent'");
        holder.name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        holder.tvDefault = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_default, "field 'tvDefault'"), R.id.tv_default, "field 'tvDefault'");
        holder.tvAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
        holder.ivBox = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_box, "field 'ivBox'"), R.id.iv_box, "field 'ivBox'");
        holder.tvStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
        holder.tvDelete = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'"), R.id.tv_delete, "field 'tvDelete'");
        holder.tvChangeDefault = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_change_default, "field 'tvChangeDefault'"), R.id.tv_change_default, "field 'tvChangeDefault'");
    }

    @Override
    public void unbind(T holder) {
        // Every field assigned in bind is cleared here, in the same order.
        holder.swipeMenuLayout = null;
        holder.layoutContent = null;
        holder.name = null;
        holder.tvDefault = null;
        holder.tvAddress = null;
        holder.ivBox = null;
        holder.tvStatus = null;
        holder.tvDelete = null;
        holder.tvChangeDefault = null;
    }
}
