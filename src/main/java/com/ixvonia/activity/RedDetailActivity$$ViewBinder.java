/*
 * Binds RedDetailActivity's five text views from source onto target and forwards clicks on
 * tvWallet to target.onViewClicked, which takes no view argument. unbind nulls the five fields.
 */
package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.calnovia.ehome.R;

public class RedDetailActivity$$ViewBinder<T extends RedDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_congratulation, "field 'tvCongratulation'");
    target.tvCongratulation = finder.castView(view, R.id.tv_congratulation, "field 'tvCongratulation'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    // tvWallet is both a field and a click target, so it is stored before its debounced listener
    // is attached.
    view = finder.findRequiredView(source, R.id.tv_wallet, "field 'tvWallet' and method 'onViewClicked'");
    target.tvWallet = finder.castView(view, R.id.tv_wallet, "field 'tvWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // A layout missing tv_unit fails binding here, after the wallet listener has already been set.
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
  }

  @Override public void unbind(T target) {
    target.tvCongratulation = null;
    target.tvType = null;
    target.tvMoney = null;
    target.tvWallet = null;
    target.tvUnit = null;
  }
}
