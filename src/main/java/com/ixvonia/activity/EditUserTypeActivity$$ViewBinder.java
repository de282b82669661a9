package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EditUserTypeActivity$$ViewBinder<T extends com.ixvonia.activity.EditUserTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297034, "field 'ivHead'");
    target.ivHead = finder.castView(view, 2131297034, "field 'ivHead'");
    view = finder.findRequiredView(source, 2131297845, "field 'tvName'");
    target.tvName = finder.castView(view, 2131297845, "field 'tvName'");
    view = finder.findRequiredView(source, 2131297921, "field 'tvUserType'");
    target.tvUserType = finder.castView(view, 2131297921, "field 'tvUserType'");
    view = finder.findRequiredView(source, 2131296614, "field 'cbTypeOwner' and method 'onClick'");
    target.cbTypeOwner = finder.castView(view, 2131296614, "field 'cbTypeOwner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131296613, "field 'cbTypeFamily' and method 'onClick'");
    target.cbTypeFamily = finder.castView(view, 2131296613, "field 'cbTypeFamily'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131296615, "field 'cbTypeTenant' and method 'onClick'");
    target.cbTypeTenant = finder.castView(view, 2131296615, "field 'cbTypeTenant'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131296611, "field 'cbTypeEmployee' and method 'onClick'");
    target.cbTypeEmployee = finder.castView(view, 2131296611, "field 'cbTypeEmployee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131296612, "field 'cbTypeEmployer' and method 'onClick'");
    target.cbTypeEmployer = finder.castView(view, 2131296612, "field 'cbTypeEmployer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131297098, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131297897, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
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
