/*
 * Looks up the dialog's five TextViews in the given source by resource id and stores them in the
 * target's fields, then clears those fields on unbind. findRequiredView raises an error when an id
 * is absent, naming the quoted field, and castView converts each found view to its field's type.
 */
package com.ixvonia.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.calnovia.ehome.R;

public class VipWarnDialog$$ViewBinder<T extends com.ixvonia.widget.VipWarnDialog> implements ButterKnife.ViewBinder<T> {
    /**
     * bind must run before the target touches any of these fields; one reused local carries each
     * view from lookup to cast.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.tv_status_title, "field 'tv_status_title'");
      target.tv_status_title = finder.castView(view, R.id.tv_status_title, "field 'tv_status_title'");
      view = finder.findRequiredView(source, R.id.tv_status_title2, "field 'tv_status_title2'");
      target.tv_status_title2 = finder.castView(view, R.id.tv_status_title2, "field 'tv_status_title2'");
      view = finder.findRequiredView(source, R.id.tv_status_title3, "field 'tv_status_title3'");
      target.tv_status_title3 = finder.castView(view, R.id.tv_status_title3, "field 'tv_status_title3'");
      view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
      target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
      view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
      target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    }

  /**
   * Nulling the fields drops the dialog's references to its views until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tv_status_title = null;
    target.tv_status_title2 = null;
    target.tv_status_title3 = null;
    target.tvLeft = null;
    target.tvRight = null;
  }
}
