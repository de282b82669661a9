package com.ixvonia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.ixvonia.view.SwipeMenuLayout;

/**
 * Binder that fills the holder's view fields by resource id; each lookup is required, so a layout
 * lacking one of these ids fails at bind time.
 */
public class MyHouseAdapter$ViewHolder$$ViewBinder<T extends MyHouseAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T holder, Object source) {
        // Each field is found and then cast to its declared type; a view of another type with the
        // same id throws at this point.
        holder.swipeMenuLayout = (SwipeMenuLayout) finder.castView((View) finder.findRequiredView(source, 2131297499, "field 'swipeMenuLayout'"), 2131297499, "field 'swipeMenuLayout'");
        holder.layoutContent = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, 2131297082, "field 'layoutContent'"), 2131297082, "field 'layoutContent'");
        holder.name = (TextView) finder.castView((View) finder.findRequiredView(source, 2131297248, "field 'name'"), 2131297248, "field 'name'");
        holder.tvDefault = (TextView) finder.castView((View) finder.findRequiredView(source, 2131297790, "field 'tvDefault'"), 2131297790, "field 'tvDefault'");
        holder.tvAddress = (TextView) finder.castView((View) finder.findRequiredView(source, 2131297754, "field 'tvAddress'"), 2131297754, "field 'tvAddress'");
        holder.ivBox = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131297015, "field 'ivBox'"), 2131297015, "field 'ivBox'");
        holder.tvStatus = (TextView) finder.castView((View) finder.findRequiredView(source, 2131297891, "field 'tvStatus'"), 2131297891, "field 'tvStatus'");
        holder.tvDelete = (TextView) finder.castView((View) finder.findRequiredView(source, 2131297791, "field 'tvDelete'"), 2131297791, "field 'tvDelete'");
        holder.tvChangeDefault = (TextView) finder.castView((View) finder.findRequiredView(source, 2131297771, "field 'tvChangeDefault'"), 2131297771, "field 'tvChangeDefault'");
    }

    /**
     * Clears every bound reference so the holder no longer holds on to the view tree after
     * unbinding.
     */
    @Override
    public void unbind(T holder) {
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
