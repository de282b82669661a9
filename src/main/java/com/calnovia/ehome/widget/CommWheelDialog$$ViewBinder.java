/*
 * Fills CommWheelDialog's protected title, three wheel and two button fields from the views under
 * source, and nulls them again in unbind. Every view is required, so a missing id or a view of
 * another class stops binding with an exception that names the field.
 */
package com.calnovia.ehome.widget;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.lib.wheelview.WheelView;

public class CommWheelDialog$$ViewBinder<T extends CommWheelDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvDialogTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_dialog_title, "field 'tvDialogTitle'"), R.id.tv_dialog_title, "field 'tvDialogTitle'");
        // Each wheel is looked up by its own id, so the layout must contain all three wheels for
        // bind to succeed.
        target.wheelView1 = (WheelView) finder.castView(finder.findRequiredView(source, R.id.wheel_view1, "field 'wheelView1'"), R.id.wheel_view1, "field 'wheelView1'");
        target.wheelView2 = (WheelView) finder.castView(finder.findRequiredView(source, R.id.wheel_view2, "field 'wheelView2'"), R.id.wheel_view2, "field 'wheelView2'");
        target.wheelView3 = (WheelView) finder.castView(finder.findRequiredView(source, R.id.wheel_view3, "field 'wheelView3'"), R.id.wheel_view3, "field 'wheelView3'");
        target.tvLeftBtn = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_left_btn, "field 'tvLeftBtn'"), R.id.tv_left_btn, "field 'tvLeftBtn'");
        target.tvRightBtn = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn'"), R.id.tv_right_btn, "field 'tvRightBtn'");
    }

    @Override
    public void unbind(T target) {
        target.tvDialogTitle = null;
        target.wheelView1 = null;
        target.wheelView2 = null;
        target.wheelView3 = null;
        target.tvLeftBtn = null;
        target.tvRightBtn = null;
    }
}
