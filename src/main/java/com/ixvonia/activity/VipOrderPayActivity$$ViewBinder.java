package com.ixvonia.activity;

import android.view.View;

/**
 * Binds the payment screen's views by resource id. Each findRequiredView fails if the layout lacks
 * that id.
 */
public class VipOrderPayActivity$$ViewBinder<T extends com.ixvonia.activity.VipOrderPayActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297858, "field 'tv_order_price'");
    target.tv_order_price = finder.castView(view, 2131297858, "field 'tv_order_price'");
    view = finder.findRequiredView(source, 2131296559, "field 'btn_buy' and method 'onViewClicked'");
    target.btn_buy = finder.castView(view, 2131296559, "field 'btn_buy'");
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131298019, "field 'wechat_position_img'");
    target.wechat_position_img = finder.castView(view, 2131298019, "field 'wechat_position_img'");
    view = finder.findRequiredView(source, 2131296474, "field 'ali_position_img'");
    target.ali_position_img = finder.castView(view, 2131296474, "field 'ali_position_img'");
    view = finder.findRequiredView(source, 2131296998, "field 'wx_lay' and method 'onViewClicked'");
    target.wx_lay = finder.castView(view, 2131296998, "field 'wx_lay'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296472, "field 'ali_item_lay' and method 'onViewClicked'");
    target.ali_item_lay = finder.castView(view, 2131296472, "field 'ali_item_lay'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the view references so the activity does not keep its views alive after unbinding.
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
