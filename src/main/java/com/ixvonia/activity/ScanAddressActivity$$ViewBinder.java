/*
 * Binds ScanAddressActivity's zXingView field from source and sends clicks on tv_right and on the
 * view with id 2131297040 to target.onClick through debounced listeners. unbind clears zXingView.
 */
package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.calnovia.ehome.R;

public class ScanAddressActivity$$ViewBinder<T extends ScanAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zxingview, "field 'zXingView'");
    target.zXingView = finder.castView(view, R.id.zxingview, "field 'zXingView'");
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This numeric id must match the literal in ScanAddressActivity.onClick's switch, because that
    // is how the click is recognised there.
    view = finder.findRequiredView(source, 2131297040, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.zXingView = null;
  }
}
