/*
 * Binds the six views of a RegisterRealWarnDialog by resource id and clears them again in unbind.
 * Every view goes through findRequiredView, so a layout missing any of these ids fails at bind
 * time rather than leaving a null field. castView then converts each found view to its field's
 * type: four TextViews, a LinearLayout and a Button.
 */
package com.ixvonia.widget;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.calnovia.ehome.R;

public class RegisterRealWarnDialog$$ViewBinder<T extends RegisterRealWarnDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_warn_info, "field 'tvWarnInfo'");
    target.tvWarnInfo = finder.castView(view, R.id.tv_warn_info, "field 'tvWarnInfo'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.layout_real_action, "field 'layoutRealAction'");
    target.layoutRealAction = finder.castView(view, R.id.layout_real_action, "field 'layoutRealAction'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
  }

  /**
   * Nulls all six fields so the dialog no longer holds references to the bound views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvWarnInfo = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.layoutRealAction = null;
    target.btnConfirm = null;
  }
}
