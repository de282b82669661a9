/*
 * Binds the views of the "mine" screen to MineActivity's fields and sends clicks from its avatar,
 * menu entries, VIP button, title right area and user-info area to onViewClicked(View). Each view
 * is found by id with findRequiredView and cast to its field's type. Clickable views get a
 * DebouncingOnClickListener that passes the clicked view on, so onViewClicked can switch on its
 * id. unbind nulls every field that bind assigned, so the activity no longer holds its views.
 */
package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnovia.ehome.R;

public class MineActivity$$ViewBinder<T extends MineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first four views, scrollView, statusBarView, tvAddress and tvName, are only assigned to
    // fields; they get no click listener, so taps on them never reach onViewClicked.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.statusBarView = finder.castView(view, R.id.statusBarView, "field 'statusBarView'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // A description containing "and method" marks a view that both fills a field and forwards
    // clicks. The listener is attached to the same view object that was just cast, so the field
    // and the click source are one view.
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onViewClicked'");
    target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Forwarding the view itself lets onViewClicked tell apart the twelve ids bound here,
        // which match the twelve ids in its @OnClick list.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onViewClicked'");
    target.tvService = finder.castView(view, R.id.tv_service, "field 'tvService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_family, "field 'tvFamily' and method 'onViewClicked'");
    target.tvFamily = finder.castView(view, R.id.tv_family, "field 'tvFamily'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onViewClicked'");
    target.tvRecord = finder.castView(view, R.id.tv_record, "field 'tvRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_visitor, "field 'tvVisitor' and method 'onViewClicked'");
    target.tvVisitor = finder.castView(view, R.id.tv_visitor, "field 'tvVisitor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_house, "field 'tvHouse' and method 'onViewClicked'");
    target.tvHouse = finder.castView(view, R.id.tv_house, "field 'tvHouse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_smart_lock, "field 'tvSmartLock' and method 'onViewClicked'");
    target.tvSmartLock = finder.castView(view, R.id.tv_smart_lock, "field 'tvSmartLock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wallet, "field 'tvWallet' and method 'onViewClicked'");
    target.tvWallet = finder.castView(view, R.id.tv_wallet, "field 'tvWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg' and method 'onViewClicked'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_user_bg, rl_vip_bg and vip_time_tv are display-only; MineActivity.showVipStatus changes
    // their background, visibility and text after the VIP request returns.
    view = finder.findRequiredView(source, R.id.rl_user_bg, "field 'rl_user_bg'");
    target.rl_user_bg = finder.castView(view, R.id.rl_user_bg, "field 'rl_user_bg'");
    view = finder.findRequiredView(source, R.id.rl_vip_bg, "field 'rl_vip_bg'");
    target.rl_vip_bg = finder.castView(view, R.id.rl_vip_bg, "field 'rl_vip_bg'");
    view = finder.findRequiredView(source, R.id.vip_time_tv, "field 'vip_time_tv'");
    target.vip_time_tv = finder.castView(view, R.id.vip_time_tv, "field 'vip_time_tv'");
    // vip_btn's label is switched by showVipStatus between renew and open, but either label's
    // click reaches the same case in onViewClicked.
    view = finder.findRequiredView(source, R.id.vip_btn, "field 'vip_btn' and method 'onViewClicked'");
    target.vip_btn = finder.castView(view, R.id.vip_btn, "field 'vip_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layout_right and to_user_info are looked up only to attach a listener. Neither is assigned
    // to a MineActivity field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.layout_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.to_user_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls all seventeen fields set in bind. The listeners attached to the views are not removed
   * here.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.statusBarView = null;
    target.tvAddress = null;
    target.tvName = null;
    target.ivUser = null;
    target.tvService = null;
    target.tvFamily = null;
    target.tvRecord = null;
    target.tvVisitor = null;
    target.tvHouse = null;
    target.tvSmartLock = null;
    target.tvWallet = null;
    target.tvMsg = null;
    target.rl_user_bg = null;
    target.rl_vip_bg = null;
    target.vip_time_tv = null;
    target.vip_btn = null;
  }
}
