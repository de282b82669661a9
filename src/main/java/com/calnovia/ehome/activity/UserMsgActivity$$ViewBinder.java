/*
 * Binder that assigns UserMsgActivity's refresh layout and list from their layout ids, with each
 * lookup required, and clears both in unbind. It must run after the content view is set, and it
 * attaches no listeners.
 */
package com.calnovia.ehome.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

public class UserMsgActivity$$ViewBinder<T extends UserMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycleView, "field 'recycleView'");
  }

  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.recycleView = null;
  }
}
