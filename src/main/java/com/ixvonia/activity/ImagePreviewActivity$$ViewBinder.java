/*
 * Looks up ImagePreviewActivity's pager and index label by id, casts them to the field types and
 * stores them. unbind nulls both fields. Neither view gets a click listener.
 */
package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

public class ImagePreviewActivity$$ViewBinder<T extends ImagePreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.pager = finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'");
    target.tvIndex = finder.castView((View) finder.findRequiredView(source, R.id.tvIndex, "field 'tvIndex'"), R.id.tvIndex, "field 'tvIndex'");
  }

  @Override
  public void unbind(T target) {
    target.pager = null;
    target.tvIndex = null;
  }
}
