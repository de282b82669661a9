/*
 * Binds the views of a WifiWarnDialog by id. bind looks up each of the three views in the source
 * and casts it into the target's package-private field, and unbind clears those fields. The quoted
 * field description is what findRequiredView reports when an id is absent.
 */
package com.ixvonia.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

public class WifiWarnDialog$$ViewBinder<T extends WifiWarnDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails at bind time rather than leaving a null field when the id is
        // missing.
        target.tvLeft = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'"), R.id.tv_left, "field 'tvLeft'");
        target.tvRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
        target.layoutRealAction = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_real_action, "field 'layoutRealAction'"), R.id.layout_real_action, "field 'layoutRealAction'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the target's references to views from the bound layout.
        target.tvLeft = null;
        target.tvRight = null;
        target.layoutRealAction = null;
    }
}
