/*
 * Binder that assigns VisitorCodeListActivity's list, refresh layout and add button from their
 * layout ids, and nulls them in unbind. Each lookup is required, so the layout must contain all
 * three. No click handlers are attached here; the activity wires the add button itself after data
 * loads.
 */
package com.calnovia.ehome.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

public class VisitorCodeListActivity$$ViewBinder<T extends VisitorCodeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycleView, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.btAddVisitor, "field 'btAddVisitor'");
    target.btAddVisitor = finder.castView(view, R.id.btAddVisitor, "field 'btAddVisitor'");
  }

  @Override public void unbind(T target) {
    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.btAddVisitor = null;
  }
}
