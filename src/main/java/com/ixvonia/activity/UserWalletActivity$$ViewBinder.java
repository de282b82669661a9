/*
 * Wires the wallet screen's views to the activity: bind looks up five required views by id, stores
 * three of them in the activity's fields, and makes a tap on any of the five call onViewClicked
 * with the tapped view. unbind clears the three stored fields.
 */
package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.calnovia.ehome.R;

public class UserWalletActivity$$ViewBinder<T extends com.ixvonia.activity.UserWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The balance, rabbit-points and merchant-points views are both stored in fields and given
    // click handling.
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney' and method 'onViewClicked'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    // DebouncingOnClickListener drops repeat clicks that arrive too close together, so a double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rabbit, "field 'tv_rabbit' and method 'onViewClicked'");
    target.tv_rabbit = finder.castView(view, R.id.tv_rabbit, "field 'tv_rabbit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_merchant, "field 'tv_merchant' and method 'onViewClicked'");
    target.tv_merchant = finder.castView(view, R.id.tv_merchant, "field 'tv_merchant'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The withdraw button and the left name view only get a click listener; no field holds them.
    view = finder.findRequiredView(source, R.id.btn_withdraw, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_left_name, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the three stored fields are cleared; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvMoney = null;
    target.tv_rabbit = null;
    target.tv_merchant = null;
  }
}
