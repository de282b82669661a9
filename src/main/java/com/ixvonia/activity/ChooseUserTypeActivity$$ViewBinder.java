/*
 * Connects ChooseUserTypeActivity to its layout. The five type buttons are stored in their fields,
 * and their clicks, like back's, go through a debouncing listener to the activity's single
 * onClick. btnNext is only looked up and stored here. unbind nulls the six fields and leaves the
 * listeners on the views.
 */
package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnovia.ehome.R;

public class ChooseUserTypeActivity$$ViewBinder<T extends com.ixvonia.activity.ChooseUserTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each of the five type buttons gets the same forwarding listener, so onClick must tell them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.employer, "field 'employer' and method 'onClick'");
    target.employer = finder.castView(view, R.id.employer, "field 'employer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.employee, "field 'employee' and method 'onClick'");
    target.employee = finder.castView(view, R.id.employee, "field 'employee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.house_holder, "field 'houseHolder' and method 'onClick'");
    target.houseHolder = finder.castView(view, R.id.house_holder, "field 'houseHolder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.folk, "field 'folk' and method 'onClick'");
    target.folk = finder.castView(view, R.id.folk, "field 'folk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tenant, "field 'tenant' and method 'onClick'");
    target.tenant = finder.castView(view, R.id.tenant, "field 'tenant'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener is attached to btnNext here, so its only click handler is the one the activity
    // sets in onCreate after bind.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    // back has no field; it is found only so it can receive the click listener, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.employer = null;
    target.employee = null;
    target.houseHolder = null;
    target.folk = null;
    target.tenant = null;
    target.btnNext = null;
  }
}
