/*
 * Binds a VisitorAdapter row holder by finding tv_name and tv_confirm, casting each to TextView
 * and storing it in the holder, and clears both fields on unbind. A required lookup fails with the
 * quoted field name if an id is missing from the layout.
 */
package com.calnovia.ehome.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

public class VisitorAdapter$ViewHolder$$ViewBinder<T extends VisitorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvConfirm = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'"), R.id.tv_confirm, "field 'tvConfirm'");
    }

    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.tvConfirm = null;
    }
}
