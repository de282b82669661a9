package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnovia.ehome.R;

/**
 * Binds every field of MineActivity by id. findRequiredView throws if an id is missing from the
 * layout, so the layout must contain all of them.
 */
public class MineActivity$$ViewBinder<T extends MineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Only this binding uses the named id from the imported R; all the others use raw ids.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, 2131297621, "field 'statusBarView'");
    target.statusBarView = finder.castView(view, 2131297621, "field 'statusBarView'");
    view = finder.findRequiredView(source, 2131297754, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, 2131297754, "field 'tvAddress'");
    view = finder.findRequiredView(source, 2131297845, "field 'tvName'");
    target.tvName = finder.castView(view, 2131297845, "field 'tvName'");
    view = finder.findRequiredView(source, 2131297062, "field 'ivUser' and method 'onViewClicked'");
    target.ivUser = finder.castView(view, 2131297062, "field 'ivUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131297879, "field 'tvService' and method 'onViewClicked'");
    target.tvService = finder.castView(view, 2131297879, "field 'tvService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131297808, "field 'tvFamily' and method 'onViewClicked'");
    target.tvFamily = finder.castView(view, 2131297808, "field 'tvFamily'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131297870, "field 'tvRecord' and method 'onViewClicked'");
    target.tvRecord = finder.castView(view, 2131297870, "field 'tvRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131297927, "field 'tvVisitor' and method 'onViewClicked'");
    target.tvVisitor = finder.castView(view, 2131297927, "field 'tvVisitor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131297818, "field 'tvHouse' and method 'onViewClicked'");
    target.tvHouse = finder.castView(view, 2131297818, "field 'tvHouse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131297886, "field 'tvSmartLock' and method 'onViewClicked'");
    target.tvSmartLock = finder.castView(view, 2131297886, "field 'tvSmartLock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131297928, "field 'tvWallet' and method 'onViewClicked'");
    target.tvWallet = finder.castView(view, 2131297928, "field 'tvWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131297843, "field 'tvMsg' and method 'onViewClicked'");
    target.tvMsg = finder.castView(view, 2131297843, "field 'tvMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131297497, "field 'rl_user_bg'");
    target.rl_user_bg = finder.castView(view, 2131297497, "field 'rl_user_bg'");
    view = finder.findRequiredView(source, 2131297498, "field 'rl_vip_bg'");
    target.rl_vip_bg = finder.castView(view, 2131297498, "field 'rl_vip_bg'");
    view = finder.findRequiredView(source, 2131297992, "field 'vip_time_tv'");
    target.vip_time_tv = finder.castView(view, 2131297992, "field 'vip_time_tv'");
    view = finder.findRequiredView(source, 2131297990, "field 'vip_btn' and method 'onViewClicked'");
    target.vip_btn = finder.castView(view, 2131297990, "field 'vip_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Binds the right title layout with no field of its own; clicks go to onViewClicked.
    view = finder.findRequiredView(source, 2131297113, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This id has no field; its clicks are handled in onViewClicked together with iv_user.
    view = finder.findRequiredView(source, 2131297097, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The two id-only views have no field to clear.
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
