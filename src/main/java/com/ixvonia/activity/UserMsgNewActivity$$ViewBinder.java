package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the two required views by resource id; findRequiredView fails at bind time if the layout
 * lacks either one.
 */
public class UserMsgNewActivity$$ViewBinder<T extends com.ixvonia.activity.UserMsgNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297643, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, 2131297643, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, 2131297448, "field 'recycleView'");
    target.recycleView = finder.castView(view, 2131297448, "field 'recycleView'");
  }

  @Override
  public void unbind(T target) {
    // Clears view references so the activity does not hold views after unbinding.
    target.swipeRefreshLayout = null;
    target.recycleView = null;
  }
}
