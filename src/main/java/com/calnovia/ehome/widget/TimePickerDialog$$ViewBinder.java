/*
 * Binds TimePickerDialog's title, its two button fields and its TimePicker to the views with
 * matching ids in the source. Unbind sets all four back to null so the dialog stops holding them.
 */
package com.calnovia.ehome.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

public class TimePickerDialog$$ViewBinder<T extends com.calnovia.ehome.widget.TimePickerDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_dialog_title, "field 'tvDialogTitle'");
    target.tvDialogTitle = finder.castView(view, R.id.tv_dialog_title, "field 'tvDialogTitle'");
    view = finder.findRequiredView(source, R.id.tv_left_btn, "field 'tvLeftBtn'");
    target.tvLeftBtn = finder.castView(view, R.id.tv_left_btn, "field 'tvLeftBtn'");
    view = finder.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn'");
    target.tvRightBtn = finder.castView(view, R.id.tv_right_btn, "field 'tvRightBtn'");
    view = finder.findRequiredView(source, R.id.time_picker, "field 'timePicker'");
    // castView casts the found view to the field's type, so the view with the time_picker id must
    // be a TimePicker.
    target.timePicker = finder.castView(view, R.id.time_picker, "field 'timePicker'");
  }

  @Override
  public void unbind(T target) {
    target.tvDialogTitle = null;
    target.tvLeftBtn = null;
    target.tvRightBtn = null;
    target.timePicker = null;
  }
}
