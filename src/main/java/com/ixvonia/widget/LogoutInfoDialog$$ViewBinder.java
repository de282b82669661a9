/*
 * Finds the two buttons of LogoutInfoDialog by id, stores them in its fields, and clears them
 * again on unbind.
 */
package com.ixvonia.widget;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import com.calnovia.ehome.R;

public class LogoutInfoDialog$$ViewBinder<T extends com.ixvonia.widget.LogoutInfoDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups are required, so binding throws if the inflated layout lacks right_btn or
   * left_btn.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.left_btn, "field 'leftBtn'");
    target.leftBtn = finder.castView(view, R.id.left_btn, "field 'leftBtn'");
  }

  /**
   * After this both button fields are null.
   */
  @Override public void unbind(T target) {
    target.rightBtn = null;
    target.leftBtn = null;
  }
}
