/*
 * Binds the title, the left and right buttons and the DatePicker of DatePickerDialog from source,
 * each through findRequiredView, and sets them back to null in unbind. A missing id or a view of
 * the wrong class makes bind throw, with the field named in its message.
 */
package com.calnovia.ehome.widget;

import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

public class DatePickerDialog$$ViewBinder<T extends DatePickerDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvDialogTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_dialog_title, "field 'tvDialogTitle'"), R.id.tv_dialog_title, "field 'tvDialogTitle'");
        target.tvLeftBtn = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_left_btn, "field 'tvLeftBtn'"), R.id.tv_left_btn, "field 'tvLeftBtn'");
        target.tvRightBtn = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn'"), R.id.tv_right_btn, "field 'tvRightBtn'");
        // Unlike the other ids, this one is datePicker in camel case, so the layout must use that
        // exact name.
        target.datePicker = (DatePicker) finder.castView(finder.findRequiredView(source, R.id.datePicker, "field 'datePicker'"), R.id.datePicker, "field 'datePicker'");
    }

    @Override
    public void unbind(T target) {
        target.tvDialogTitle = null;
        target.tvLeftBtn = null;
        target.tvRightBtn = null;
        target.datePicker = null;
    }
}
