/*
 * Binds the pay screen's six views into the activity's fields and wires the buy button, the wx_lay
 * row and the ali_item_lay row to the activity's onViewClicked through ButterKnife's
 * DebouncingOnClickListener. unbind nulls the same six fields. ButterKnife.bind(this) in the
 * activity's onCreate runs bind, so the fields are usable only after that call and before unbind.
 * findRequiredView throws when an id is missing from the inflated layout, and the quoted
 * description names the field in the error.
 */
package com.ixvonia.activity;

import android.view.View;
import com.calnovia.ehome.R;

public class VipOrderPayActivity$$ViewBinder<T extends com.ixvonia.activity.VipOrderPayActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_price, "field 'tv_order_price'");
    target.tv_order_price = finder.castView(view, R.id.tv_order_price, "field 'tv_order_price'");
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'onViewClicked'");
    target.btn_buy = finder.castView(view, R.id.btn_buy, "field 'btn_buy'");
    // view still holds the btn_buy lookup here, so each setOnClickListener has to come right after
    // its own findRequiredView, before view is reassigned.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_position_img, "field 'wechat_position_img'");
    target.wechat_position_img = finder.castView(view, R.id.wechat_position_img, "field 'wechat_position_img'");
    view = finder.findRequiredView(source, R.id.ali_position_img, "field 'ali_position_img'");
    target.ali_position_img = finder.castView(view, R.id.ali_position_img, "field 'ali_position_img'");
    view = finder.findRequiredView(source, R.id.wx_lay, "field 'wx_lay' and method 'onViewClicked'");
    target.wx_lay = finder.castView(view, R.id.wx_lay, "field 'wx_lay'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ali_item_lay, "field 'ali_item_lay' and method 'onViewClicked'");
    target.ali_item_lay = finder.castView(view, R.id.ali_item_lay, "field 'ali_item_lay'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tv_order_price = null;
    target.btn_buy = null;
    target.wechat_position_img = null;
    target.ali_position_img = null;
    target.wx_lay = null;
    target.ali_item_lay = null;
  }
}
