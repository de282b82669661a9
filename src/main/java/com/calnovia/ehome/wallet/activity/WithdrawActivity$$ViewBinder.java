package com.calnovia.ehome.wallet.activity;

import android.view.View;

import butterknife.ButterKnife;

public class WithdrawActivity$$ViewBinder<T extends com.calnovia.ehome.wallet.activity.WithdrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument only names the field in the error message raised when the view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, 2131298028, "field 'withdrawMoney'");
    target.withdrawMoney = finder.castView(view, 2131298028, "field 'withdrawMoney'");
    view = finder.findRequiredView(source, 2131298029, "field 'withdrawMoneyUnit'");
    target.withdrawMoneyUnit = finder.castView(view, 2131298029, "field 'withdrawMoneyUnit'");
    view = finder.findRequiredView(source, 2131296504, "field 'mBalance'");
    target.mBalance = finder.castView(view, 2131296504, "field 'mBalance'");
    view = finder.findRequiredView(source, 2131296938, "field 'mI'");
    target.mI = finder.castView(view, 2131296938, "field 'mI'");
    view = finder.findRequiredView(source, 2131296826, "field 'explainTv'");
    target.explainTv = finder.castView(view, 2131296826, "field 'explainTv'");
    view = finder.findRequiredView(source, 2131296987, "field 'inputLay'");
    target.inputLay = finder.castView(view, 2131296987, "field 'inputLay'");
    view = finder.findRequiredView(source, 2131296476, "field 'mAliPayLay'");
    target.mAliPayLay = finder.castView(view, 2131296476, "field 'mAliPayLay'");
    view = finder.findRequiredView(source, 2131298016, "field 'mWeChatCheck'");
    target.mWeChatCheck = finder.castView(view, 2131298016, "field 'mWeChatCheck'");
    view = finder.findRequiredView(source, 2131298018, "field 'mWechatLay'");
    target.mWechatLay = finder.castView(view, 2131298018, "field 'mWechatLay'");
    view = finder.findRequiredView(source, 2131296492, "field 'mApply'");
    target.mApply = finder.castView(view, 2131296492, "field 'mApply'");
    view = finder.findRequiredView(source, 2131297763, "field 'tvBindStatus'");
    target.tvBindStatus = finder.castView(view, 2131297763, "field 'tvBindStatus'");
    view = finder.findRequiredView(source, 2131297756, "field 'tvAliName'");
    target.tvAliName = finder.castView(view, 2131297756, "field 'tvAliName'");
    view = finder.findRequiredView(source, 2131297042, "field 'ivMore'");
    target.ivMore = finder.castView(view, 2131297042, "field 'ivMore'");
  }

  /**
   * Clears every bound field so the activity no longer references views after unbinding. Any code
   * that reads these fields afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.withdrawMoney = null;
    target.withdrawMoneyUnit = null;
    target.mBalance = null;
    target.mI = null;
    target.explainTv = null;
    target.inputLay = null;
    target.mAliPayLay = null;
    target.mWeChatCheck = null;
    target.mWechatLay = null;
    target.mApply = null;
    target.tvBindStatus = null;
    target.tvAliName = null;
    target.ivMore = null;
  }
}
