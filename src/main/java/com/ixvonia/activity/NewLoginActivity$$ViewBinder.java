/*
 * Wires NewLoginActivity's views. bind finds each required view and stores the phone field,
 * agreement check icon, next button and delete icon in the target. It forwards text changes to
 * onTextChanged, and clicks on those three views plus tv_back to onViewClicked. unbind clears the
 * four fields.
 */
package com.ixvonia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.calnovia.ehome.R;

public class NewLoginActivity$$ViewBinder<T extends com.ixvonia.activity.NewLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view is used both as a field and as a text-watcher source, so it is cast to
    // TextView to attach the listener.
    view = finder.findRequiredView(source, R.id.editUserMobile, "field 'editUserMobile' and method 'onTextChanged'");
    target.editUserMobile = finder.castView(view, R.id.editUserMobile, "field 'editUserMobile'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged is forwarded, passing the new text; the other two watcher callbacks
        // do nothing.
        target.onTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.check_icon, "field 'check_icon' and method 'onViewClicked'");
    target.check_icon = finder.castView(view, R.id.check_icon, "field 'check_icon'");
    // Every click handler passes the clicked view, so onViewClicked tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_back gets a listener but no field, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The listeners stay on the views; only the field references are dropped.
   */
  @Override
  public void unbind(T target) {
    target.editUserMobile = null;
    target.check_icon = null;
    target.btnNext = null;
    target.ivDelete = null;
  }
}
