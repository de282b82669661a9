package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds three fields and routes five clickable views to onViewClicked through
 * DebouncingOnClickListener, which ignores clicks arriving too close together.
 */
public class UserWalletActivity$$ViewBinder<T extends com.ixvonia.activity.UserWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297842, "field 'tvMoney' and method 'onViewClicked'");
    target.tvMoney = finder.castView(view, 2131297842, "field 'tvMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131297867, "field 'tv_rabbit' and method 'onViewClicked'");
    target.tv_rabbit = finder.castView(view, 2131297867, "field 'tv_rabbit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131297840, "field 'tv_merchant' and method 'onViewClicked'");
    target.tv_merchant = finder.castView(view, 2131297840, "field 'tv_merchant'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two views have click handling only, no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, 2131297933, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131297757, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the bound fields are nulled; click listeners stay on the views.
    target.tvMoney = null;
    target.tv_rabbit = null;
    target.tv_merchant = null;
  }
}
