package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RedDetailActivity$$ViewBinder<T extends RedDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297777, "field 'tvCongratulation'");
    target.tvCongratulation = finder.castView(view, 2131297777, "field 'tvCongratulation'");
    view = finder.findRequiredView(source, 2131297911, "field 'tvType'");
    target.tvType = finder.castView(view, 2131297911, "field 'tvType'");
    view = finder.findRequiredView(source, 2131297842, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, 2131297842, "field 'tvMoney'");
    view = finder.findRequiredView(source, 2131297928, "field 'tvWallet' and method 'onViewClicked'");
    target.tvWallet = finder.castView(view, 2131297928, "field 'tvWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, 2131297914, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, 2131297914, "field 'tvUnit'");
  }

  @Override public void unbind(T target) {
    target.tvCongratulation = null;
    target.tvType = null;
    target.tvMoney = null;
    target.tvWallet = null;
    target.tvUnit = null;
  }
}
