/*
 * Binder that fills SwitchCityActivity's three view fields from their layout ids. It routes taps
 * on tvCurrent to the activity's onClick through a debouncing listener, so rapid repeat taps are
 * collapsed. bind must run after the content view is set, because each lookup is required and
 * fails when the id is missing. unbind clears the fields again.
 */
package com.calnovia.ehome.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnovia.ehome.R;

public class SwitchCityActivity$$ViewBinder<T extends SwitchCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editSearch, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.editSearch, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.tvCurrent, "field 'tvCurrent' and method 'onClick'");
    target.tvCurrent = finder.castView(view, R.id.tvCurrent, "field 'tvCurrent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.editSearch = null;
    target.tvCurrent = null;
    target.gridView = null;
  }
}
