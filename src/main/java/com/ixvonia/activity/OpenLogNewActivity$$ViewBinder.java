/*
 * Looks up the refresh layout and the list by id and casts them into OpenLogNewActivity's fields
 * on bind, then nulls those fields on unbind.
 */
package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

/**
 * Binds the refresh layout and the list of OpenLogNewActivity.
 */
public class OpenLogNewActivity$$ViewBinder<T extends com.ixvonia.activity.OpenLogNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so binding fails at once if the layout lacks either id.
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycleView, "field 'recycleView'");
  }

  @Override
  public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.recycleView = null;
  }
}
