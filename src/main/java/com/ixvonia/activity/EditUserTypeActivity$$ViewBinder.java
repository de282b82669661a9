/*
 * Connects the edit-user-type screen's views to an EditUserTypeActivity. bind finds each required
 * view in source by id, casts it into the matching target field, and sends clicks from the five
 * type check boxes and the back and submit views to target.onClick through debouncing listeners.
 * unbind sets the eight view fields back to null, so the activity may use them only between bind
 * and unbind.
 */
package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.calnovia.ehome.R;

public class EditUserTypeActivity$$ViewBinder<T extends com.ixvonia.activity.EditUserTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and its message names the
    // quoted field, so a layout without one of these ids fails at bind time instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_userType, "field 'tvUserType'");
    target.tvUserType = finder.castView(view, R.id.tv_userType, "field 'tvUserType'");
    view = finder.findRequiredView(source, R.id.cb_type_owner, "field 'cbTypeOwner' and method 'onClick'");
    target.cbTypeOwner = finder.castView(view, R.id.cb_type_owner, "field 'cbTypeOwner'");
    // DebouncingOnClickListener ignores a click that comes right after another and only then calls
    // doClick, so repeated taps reach onClick once; the activity adds its own isFastClick check as
    // well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_type_family, "field 'cbTypeFamily' and method 'onClick'");
    target.cbTypeFamily = finder.castView(view, R.id.cb_type_family, "field 'cbTypeFamily'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_type_tenant, "field 'cbTypeTenant' and method 'onClick'");
    target.cbTypeTenant = finder.castView(view, R.id.cb_type_tenant, "field 'cbTypeTenant'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_type_employee, "field 'cbTypeEmployee' and method 'onClick'");
    target.cbTypeEmployee = finder.castView(view, R.id.cb_type_employee, "field 'cbTypeEmployee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_type_employer, "field 'cbTypeEmployer' and method 'onClick'");
    target.cbTypeEmployer = finder.castView(view, R.id.cb_type_employer, "field 'cbTypeEmployer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Back and submit only get click listeners and have no target field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners stay on the views.
    target.ivHead = null;
    target.tvName = null;
    target.tvUserType = null;
    target.cbTypeOwner = null;
    target.cbTypeFamily = null;
    target.cbTypeTenant = null;
    target.cbTypeEmployee = null;
    target.cbTypeEmployer = null;
  }
}
