/*
 * Binds the eleven view fields of FillRealWarnDialog to views found by id in a source view, and
 * clears them again. ButterKnife.bind(this, view) in the dialog's constructor reaches this binder,
 * which must run before any dialog method touches those fields. Every lookup is required, so the
 * layout must contain all eleven ids. unbind is the reverse step and leaves every field null,
 * after which the dialog's methods would fail on them.
 */
package com.ixvonia.widget;

import android.view.View;

import butterknife.ButterKnife;
import com.calnovia.ehome.R;

public class FillRealWarnDialog$$ViewBinder<T extends FillRealWarnDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, which throws, naming the quoted field, if the id
   * is absent from source. castView then converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_fill_bg, "field 'layoutFillBg'");
    target.layoutFillBg = finder.castView(view, R.id.layout_fill_bg, "field 'layoutFillBg'");
    view = (View) finder.findRequiredView(source, R.id.tv_status_title, "field 'tvStatusTitle'");
    target.tvStatusTitle = finder.castView(view, R.id.tv_status_title, "field 'tvStatusTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_warn_info, "field 'tvWarnInfo'");
    target.tvWarnInfo = finder.castView(view, R.id.tv_warn_info, "field 'tvWarnInfo'");
    view = (View) finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = (View) finder.findRequiredView(source, R.id.layout_real_action, "field 'layoutRealAction'");
    target.layoutRealAction = finder.castView(view, R.id.layout_real_action, "field 'layoutRealAction'");
    view = (View) finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = (View) finder.findRequiredView(source, R.id.tv_call_name, "field 'tvCallName'");
    target.tvCallName = finder.castView(view, R.id.tv_call_name, "field 'tvCallName'");
    view = (View) finder.findRequiredView(source, R.id.tv_call_phone, "field 'tvCallPhone'");
    target.tvCallPhone = finder.castView(view, R.id.tv_call_phone, "field 'tvCallPhone'");
    view = (View) finder.findRequiredView(source, R.id.tv_contact_info, "field 'tvContactInfo'");
    target.tvContactInfo = finder.castView(view, R.id.tv_contact_info, "field 'tvContactInfo'");
    view = (View) finder.findRequiredView(source, R.id.iv_red_point, "field 'ivRedPoint'");
    target.ivRedPoint = finder.castView(view, R.id.iv_red_point, "field 'ivRedPoint'");
  }

  /**
   * Setting the fields to null drops the dialog's references to the bound views. Nothing here
   * resets listeners or detaches the views.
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
