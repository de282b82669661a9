/*
 * Connects the about screen's three text views to AboutUsActivity. bind looks up each required
 * view in the source by id, casts it and stores it in the matching target field, and unbind clears
 * the same three fields so the activity stops holding the views.
 */
package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;
import com.calnovia.ehome.R;

public class AboutUsActivity$$ViewBinder<T extends com.ixvonia.activity.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_update, "field 'tvUpdate'");
    target.tvUpdate = finder.castView(view, R.id.tv_update, "field 'tvUpdate'");
    view = finder.findRequiredView(source, R.id.tv_connect, "field 'tvConnect'");
    target.tvConnect = finder.castView(view, R.id.tv_connect, "field 'tvConnect'");
  }

  /**
   * Clears only the fields that bind filled in. Listeners are not touched here because bind sets
   * none.
   */
  @Override
  public void unbind(T target) {
    target.tvVersion = null;
    target.tvUpdate = null;
    target.tvConnect = null;
  }
}
