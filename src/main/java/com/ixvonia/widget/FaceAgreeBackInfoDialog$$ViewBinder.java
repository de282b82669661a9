package com.ixvonia.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds the dialog's fields by resource id; findRequiredView fails when a view is absent, so the
 * layout must contain all three ids.
 */
public class FaceAgreeBackInfoDialog$$ViewBinder<T extends com.ixvonia.widget.FaceAgreeBackInfoDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296658, "field 'commonTitle'");
    target.commonTitle = finder.castView(view, 2131296658, "field 'commonTitle'");
    view = finder.findRequiredView(source, 2131297127, "field 'leftBtn'");
    target.leftBtn = finder.castView(view, 2131297127, "field 'leftBtn'");
    view = finder.findRequiredView(source, 2131297485, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, 2131297485, "field 'rightBtn'");
  }

  /**
   * Clears the bound fields so the dialog holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.commonTitle = null;
    target.leftBtn = null;
    target.rightBtn = null;
  }
}
