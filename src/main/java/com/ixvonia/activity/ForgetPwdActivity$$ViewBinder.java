package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296784, "field 'editMobile'");
    target.editMobile = finder.castView(view, 2131296784, "field 'editMobile'");
    view = finder.findRequiredView(source, 2131296779, "field 'editCode'");
    target.editCode = finder.castView(view, 2131296779, "field 'editCode'");
    view = finder.findRequiredView(source, 2131296788, "field 'editPwd'");
    target.editPwd = finder.castView(view, 2131296788, "field 'editPwd'");
    view = finder.findRequiredView(source, 2131296790, "field 'editPww2'");
    target.editPww2 = finder.castView(view, 2131296790, "field 'editPww2'");
    view = finder.findRequiredView(source, 2131296564, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = finder.castView(view, 2131296564, "field 'btnGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, 2131297052, "field 'ivPwdEye' and method 'onViewClicked'");
    target.ivPwdEye = finder.castView(view, 2131297052, "field 'ivPwdEye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, 2131297053, "field 'ivPwwEye' and method 'onViewClicked'");
    target.ivPwwEye = finder.castView(view, 2131297053, "field 'ivPwwEye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, 2131296562, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.editMobile = null;
    target.editCode = null;
    target.editPwd = null;
    target.editPww2 = null;
    target.btnGetCode = null;
    target.ivPwdEye = null;
    target.ivPwwEye = null;
  }
}
