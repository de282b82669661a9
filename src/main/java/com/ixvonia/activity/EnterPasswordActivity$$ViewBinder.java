/*
 * Connects EnterPasswordActivity's views. Each password field is stored in its target field and
 * gets a TextWatcher that passes the new text to onTextChanged1 or onTextChanged2. The two
 * show-password icons, the next button and the back view send clicks to target.onClick through
 * debouncing listeners. unbind sets the five view fields back to null.
 */
package com.ixvonia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.calnovia.ehome.R;

public class EnterPasswordActivity$$ViewBinder<T extends com.ixvonia.activity.EnterPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_password_first, "field 'et_password_first' and method 'onTextChanged1'");
    // The view is cast to TextView to attach the watcher, so the bound id must be a TextView or a
    // subclass of it, such as the EditText field.
    target.et_password_first = finder.castView(view, R.id.et_password_first, "field 'et_password_first'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged is passed on. It runs on every edit, including text set from code; the
      // before and after callbacks do nothing.
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTextChanged1(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    view = finder.findRequiredView(source, R.id.show_password_first, "field 'show_password_first' and method 'onClick'");
    target.show_password_first = finder.castView(view, R.id.show_password_first, "field 'show_password_first'");
    // Clicks on the eye icon go through the same onClick as the button and back, which tells them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_password_second, "field 'et_password_second' and method 'onTextChanged2'");
    target.et_password_second = finder.castView(view, R.id.et_password_second, "field 'et_password_second'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTextChanged2(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    view = finder.findRequiredView(source, R.id.show_password_second, "field 'show_password_second' and method 'onClick'");
    target.show_password_second = finder.castView(view, R.id.show_password_second, "field 'show_password_second'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Back only gets a click listener and no target field, so unbind does not touch it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the text watchers and click listeners stay on the
    // views.
    target.et_password_first = null;
    target.show_password_first = null;
    target.et_password_second = null;
    target.show_password_second = null;
    target.btnNext = null;
  }
}
