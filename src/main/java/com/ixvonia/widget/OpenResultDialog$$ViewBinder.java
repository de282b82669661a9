/*
 * Finds the close icon, image, image container, confirm button and the two result TextViews of
 * OpenResultDialog by id. It assigns each to the dialog's field of the same name and clears them
 * on unbind.
 */
package com.ixvonia.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.calnovia.ehome.R;

public class OpenResultDialog$$ViewBinder<T extends com.ixvonia.widget.OpenResultDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * All six views are required, so the inflated layout must hold every id or binding throws.
   * layout_img is cast to RelativeLayout, so that id must refer to one.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.layout_img, "field 'layoutImg'");
    target.layoutImg = finder.castView(view, R.id.layout_img, "field 'layoutImg'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.tv_open_success, "field 'tvOpenSuccess'");
    target.tvOpenSuccess = finder.castView(view, R.id.tv_open_success, "field 'tvOpenSuccess'");
    view = finder.findRequiredView(source, R.id.tv_open_warn, "field 'tvOpenWarn'");
    target.tvOpenWarn = finder.castView(view, R.id.tv_open_warn, "field 'tvOpenWarn'");
  }

  /**
   * After this the six view fields are null, and showResult must not be called.
   */
  @Override public void unbind(T target) {
    target.ivClose = null;
    target.ivImg = null;
    target.layoutImg = null;
    target.btnConfirm = null;
    target.tvOpenSuccess = null;
    target.tvOpenWarn = null;
  }
}
