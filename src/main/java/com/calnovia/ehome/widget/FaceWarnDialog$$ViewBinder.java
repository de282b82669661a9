/*
 * Looks up the left and right button views of FaceWarnDialog under source. Both ids are required
 * and both views must be TextViews, or bind throws. unbind nulls both fields.
 */
package com.calnovia.ehome.widget;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

public class FaceWarnDialog$$ViewBinder<T extends FaceWarnDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvLeftBtn = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_left_btn, "field 'tvLeftBtn'"), R.id.tv_left_btn, "field 'tvLeftBtn'");
        target.tvRightBtn = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn'"), R.id.tv_right_btn, "field 'tvRightBtn'");
    }

    @Override
    public void unbind(T target) {
        target.tvLeftBtn = null;
        target.tvRightBtn = null;
    }
}
