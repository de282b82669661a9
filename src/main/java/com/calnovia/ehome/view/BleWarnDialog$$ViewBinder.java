/*
 * Binds the two TextViews of BleWarnDialog for ButterKnife and clears them again. bind looks each
 * id up in the given source and casts it into the matching field, failing through findRequiredView
 * when an id is absent. unbind sets both fields to null.
 */
package com.calnovia.ehome.view;

import android.view.View;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

public class BleWarnDialog$$ViewBinder<T extends BleWarnDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
  }

  @Override
  public void unbind(T target) {
    target.tvLeft = null;
    target.tvRight = null;
  }
}
