/*
 * Attaches AccountSettingActivity.onViewClicked to three rows: change password, face setting and
 * account delete. Each row gets its own debouncing listener, and the method tells them apart by
 * view id. No fields are bound, so unbind is empty.
 */
package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;
import com.calnovia.ehome.R;

public class AccountSettingActivity$$ViewBinder<T extends com.ixvonia.activity.AccountSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for a missing id instead of returning null, so all three ids must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.to_change_pwd, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_face_setting, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_account_delete, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
