package com.ixvonia.widget;

import android.view.View;

import butterknife.ButterKnife;

public class FillRealWarnDialog$$ViewBinder<T extends FillRealWarnDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131297093, "field 'layoutFillBg'");
    target.layoutFillBg = finder.castView(view, 2131297093, "field 'layoutFillBg'");
    view = (View) finder.findRequiredView(source, 2131297892, "field 'tvStatusTitle'");
    target.tvStatusTitle = finder.castView(view, 2131297892, "field 'tvStatusTitle'");
    view = (View) finder.findRequiredView(source, 2131297930, "field 'tvWarnInfo'");
    target.tvWarnInfo = finder.castView(view, 2131297930, "field 'tvWarnInfo'");
    view = (View) finder.findRequiredView(source, 2131297832, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, 2131297832, "field 'tvLeft'");
    view = (View) finder.findRequiredView(source, 2131297874, "field 'tvRight'");
    target.tvRight = finder.castView(view, 2131297874, "field 'tvRight'");
    view = (View) finder.findRequiredView(source, 2131297108, "field 'layoutRealAction'");
    target.layoutRealAction = finder.castView(view, 2131297108, "field 'layoutRealAction'");
    view = (View) finder.findRequiredView(source, 2131296562, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, 2131296562, "field 'btnConfirm'");
    view = (View) finder.findRequiredView(source, 2131297766, "field 'tvCallName'");
    target.tvCallName = finder.castView(view, 2131297766, "field 'tvCallName'");
    view = (View) finder.findRequiredView(source, 2131297767, "field 'tvCallPhone'");
    target.tvCallPhone = finder.castView(view, 2131297767, "field 'tvCallPhone'");
    view = (View) finder.findRequiredView(source, 2131297779, "field 'tvContactInfo'");
    target.tvContactInfo = finder.castView(view, 2131297779, "field 'tvContactInfo'");
    view = (View) finder.findRequiredView(source, 2131297056, "field 'ivRedPoint'");
    target.ivRedPoint = finder.castView(view, 2131297056, "field 'ivRedPoint'");
  }

  /**
   * Clears every bound view reference so the dialog no longer holds views after unbinding; fields
   * must not be used after this.
   */
  @Override public void unbind(T target) {
    target.layoutFillBg = null;
    target.tvStatusTitle = null;
    target.tvWarnInfo = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.layoutRealAction = null;
    target.btnConfirm = null;
    target.tvCallName = null;
    target.tvCallPhone = null;
    target.tvContactInfo = null;
    target.ivRedPoint = null;
  }
}
