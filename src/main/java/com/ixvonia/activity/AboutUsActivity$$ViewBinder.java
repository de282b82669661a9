package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;

public class AboutUsActivity$$ViewBinder<T extends com.ixvonia.activity.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297922, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, 2131297922, "field 'tvVersion'");
    view = finder.findRequiredView(source, 2131297915, "field 'tvUpdate'");
    target.tvUpdate = finder.castView(view, 2131297915, "field 'tvUpdate'");
    view = finder.findRequiredView(source, 2131297778, "field 'tvConnect'");
    target.tvConnect = finder.castView(view, 2131297778, "field 'tvConnect'");
  }

  @Override
  public void unbind(T target) {
    target.tvVersion = null;
    target.tvUpdate = null;
    target.tvConnect = null;
  }
}
