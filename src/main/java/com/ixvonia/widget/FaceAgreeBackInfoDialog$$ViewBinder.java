/*
 * Finds the three views a FaceAgreeBackInfoDialog uses by resource id and stores them in its
 * package-private fields, then clears those fields again on unbind.
 */
package com.ixvonia.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.calnovia.ehome.R;

public class FaceAgreeBackInfoDialog$$ViewBinder<T extends com.ixvonia.widget.FaceAgreeBackInfoDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when source lacks an id, so the dialog's layout must hold all three
   * ids; castView then gives each view the type of the field it fills.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_title, "field 'commonTitle'");
    target.commonTitle = finder.castView(view, R.id.common_title, "field 'commonTitle'");
    view = finder.findRequiredView(source, R.id.left_btn, "field 'leftBtn'");
    target.leftBtn = finder.castView(view, R.id.left_btn, "field 'leftBtn'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
  }

  /**
   * After this the target's view fields are null, so the dialog must not touch them again.
   */
  @Override public void unbind(T target) {
    target.commonTitle = null;
    target.leftBtn = null;
    target.rightBtn = null;
  }
}
