/*
 * Wires the views of the withdraw screen into the fields of WithdrawActivity and releases them
 * again. ButterKnife.bind on the activity reaches bind, which looks up each view in the inflated
 * layout by resource id and casts it to the field's declared type. unbind nulls the same fields so
 * the activity no longer holds the view tree. bind must run after the layout has been set, because
 * every lookup is required.
 */
package com.calnovia.ehome.wallet.activity;

import android.view.View;

import butterknife.ButterKnife;
import com.calnovia.ehome.R;

public class WithdrawActivity$$ViewBinder<T extends com.calnovia.ehome.wallet.activity.WithdrawActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a view by id and assigns it to the matching field. findRequiredView
   * fails with the quoted field description when the id is absent from the source, so a layout
   * missing any of these views cannot be bound. The local view variable is reused for every
   * lookup.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.withdraw_money, "field 'withdrawMoney'");
    target.withdrawMoney = finder.castView(view, R.id.withdraw_money, "field 'withdrawMoney'");
    view = finder.findRequiredView(source, R.id.withdraw_money_unit, "field 'withdrawMoneyUnit'");
    target.withdrawMoneyUnit = finder.castView(view, R.id.withdraw_money_unit, "field 'withdrawMoneyUnit'");
    view = finder.findRequiredView(source, R.id.balance, "field 'mBalance'");
    target.mBalance = finder.castView(view, R.id.balance, "field 'mBalance'");
    view = finder.findRequiredView(source, R.id.i, "field 'mI'");
    target.mI = finder.castView(view, R.id.i, "field 'mI'");
    view = finder.findRequiredView(source, R.id.explain_tv, "field 'explainTv'");
    target.explainTv = finder.castView(view, R.id.explain_tv, "field 'explainTv'");
    view = finder.findRequiredView(source, R.id.input_lay, "field 'inputLay'");
    target.inputLay = finder.castView(view, R.id.input_lay, "field 'inputLay'");
    view = finder.findRequiredView(source, R.id.zhifubao_lay, "field 'mAliPayLay'");
    target.mAliPayLay = finder.castView(view, R.id.zhifubao_lay, "field 'mAliPayLay'");
    view = finder.findRequiredView(source, R.id.wechat_check, "field 'mWeChatCheck'");
    target.mWeChatCheck = finder.castView(view, R.id.wechat_check, "field 'mWeChatCheck'");
    view = finder.findRequiredView(source, R.id.wechat_lay, "field 'mWechatLay'");
    target.mWechatLay = finder.castView(view, R.id.wechat_lay, "field 'mWechatLay'");
    view = finder.findRequiredView(source, R.id.apply, "field 'mApply'");
    target.mApply = finder.castView(view, R.id.apply, "field 'mApply'");
    view = finder.findRequiredView(source, R.id.tv_bind_status, "field 'tvBindStatus'");
    target.tvBindStatus = finder.castView(view, R.id.tv_bind_status, "field 'tvBindStatus'");
    view = finder.findRequiredView(source, R.id.tv_ali_name, "field 'tvAliName'");
    target.tvAliName = finder.castView(view, R.id.tv_ali_name, "field 'tvAliName'");
    view = finder.findRequiredView(source, R.id.ivMore, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.ivMore, "field 'ivMore'");
  }

  /**
   * Clears exactly the thirteen fields that bind set, in the same order, and leaves the rest of
   * the activity's state as it is.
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
