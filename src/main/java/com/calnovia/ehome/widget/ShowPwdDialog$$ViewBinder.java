/*
 * Wires ShowPwdDialog's three view fields to the views with matching ids in the given source, and
 * sets them back to null on unbind.
 */
package com.calnovia.ehome.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

public class ShowPwdDialog$$ViewBinder<T extends com.calnovia.ehome.widget.ShowPwdDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, so the dialog's layout must contain all three
    // ids; the quoted field name appears in that failure message.
    view = finder.findRequiredView(source, R.id.layout_pwd, "field 'layout_pwd'");
    target.layout_pwd = finder.castView(view, R.id.layout_pwd, "field 'layout_pwd'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
  }

  @Override
  public void unbind(T target) {
    target.layout_pwd = null;
    target.progressBar = null;
    target.tvOk = null;
  }
}
