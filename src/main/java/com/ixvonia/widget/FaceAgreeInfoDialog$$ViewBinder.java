/*
 * Finds the title, the two buttons and the three content TextViews that FaceAgreeInfoDialog uses,
 * and writes each one into its matching field. unbind clears those fields again.
 */
package com.ixvonia.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.calnovia.ehome.R;

public class FaceAgreeInfoDialog$$ViewBinder<T extends com.ixvonia.widget.FaceAgreeInfoDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout the dialog inflates must contain all six ids or
   * binding throws; castView types each view to its field, TextView for the title and content
   * views and Button for the buttons.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_title, "field 'commonTitle'");
    target.commonTitle = finder.castView(view, R.id.common_title, "field 'commonTitle'");
    view = finder.findRequiredView(source, R.id.left_btn, "field 'leftBtn'");
    target.leftBtn = finder.castView(view, R.id.left_btn, "field 'leftBtn'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.common_content, "field 'commonContent'");
    target.commonContent = finder.castView(view, R.id.common_content, "field 'commonContent'");
    view = finder.findRequiredView(source, R.id.common_content1, "field 'commonContent1'");
    target.commonContent1 = finder.castView(view, R.id.common_content1, "field 'commonContent1'");
    view = finder.findRequiredView(source, R.id.common_content2, "field 'commonContent2'");
    target.commonContent2 = finder.castView(view, R.id.common_content2, "field 'commonContent2'");
  }

  /**
   * Clears all six references; after this the dialog's view fields are null and must not be used.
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
