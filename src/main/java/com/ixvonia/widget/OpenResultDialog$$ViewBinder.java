package com.ixvonia.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds the six views used by showResult; each id must exist in the layout or binding fails.
 */
public class OpenResultDialog$$ViewBinder<T extends com.ixvonia.widget.OpenResultDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297018, "field 'ivClose'");
    target.ivClose = finder.castView(view, 2131297018, "field 'ivClose'");
    view = finder.findRequiredView(source, 2131297039, "field 'ivImg'");
    target.ivImg = finder.castView(view, 2131297039, "field 'ivImg'");
    view = finder.findRequiredView(source, 2131297096, "field 'layoutImg'");
    target.layoutImg = finder.castView(view, 2131297096, "field 'layoutImg'");
    view = finder.findRequiredView(source, 2131296562, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, 2131296562, "field 'btnConfirm'");
    view = finder.findRequiredView(source, 2131297855, "field 'tvOpenSuccess'");
    target.tvOpenSuccess = finder.castView(view, 2131297855, "field 'tvOpenSuccess'");
    view = finder.findRequiredView(source, 2131297856, "field 'tvOpenWarn'");
    target.tvOpenWarn = finder.castView(view, 2131297856, "field 'tvOpenWarn'");
  }

  /**
   * Nulls the bound fields; showResult after unbinding would hit null references.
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
