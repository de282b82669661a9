/*
 * Copies views from the inflated layout into the activity's fields: bind looks up each required
 * view by id and casts it into its matching field, and unbind clears those same two fields so the
 * target no longer holds the views.
 */
package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;
import com.calnovia.ehome.R;

public class UserMsgNewActivity$$ViewBinder<T extends com.ixvonia.activity.UserMsgNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycleView, "field 'recycleView'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields set in bind are cleared here; nothing else on the target changes.
    target.swipeRefreshLayout = null;
    target.recycleView = null;
  }
}
