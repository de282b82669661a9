package com.ixvonia.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds each field to its view by numeric id; findRequiredView fails if the layout lacks any of
 * these views.
 */
public class PrivacyUpdateDialog$$ViewBinder<T extends PrivacyUpdateDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296658, "field 'commonTitle'");
    target.commonTitle = finder.castView(view, 2131296658, "field 'commonTitle'");
    view = finder.findRequiredView(source, 2131297127, "field 'leftBtn'");
    target.leftBtn = finder.castView(view, 2131297127, "field 'leftBtn'");
    view = finder.findRequiredView(source, 2131297485, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, 2131297485, "field 'rightBtn'");
    view = finder.findRequiredView(source, 2131296655, "field 'commonContent'");
    target.commonContent = finder.castView(view, 2131296655, "field 'commonContent'");
    view = finder.findRequiredView(source, 2131296656, "field 'commonContent1'");
    target.commonContent1 = finder.castView(view, 2131296656, "field 'commonContent1'");
    view = finder.findRequiredView(source, 2131296657, "field 'commonContent2'");
    target.commonContent2 = finder.castView(view, 2131296657, "field 'commonContent2'");
  }

  /**
   * Clears every bound field so the dialog no longer holds on to the inflated views.
   */
  @Override public void unbind(T target) {
    target.commonTitle = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.commonContent = null;
    target.commonContent1 = null;
    target.commonContent2 = null;
  }
}
