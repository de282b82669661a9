package com.ixvonia.widget;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds six views by id; findRequiredView fails if any of them is missing from the layout. The
 * field layoutRealAction binds to R.id.layout_bottom_operation.
 */
public class RegisterRealWarnDialog$$ViewBinder<T extends RegisterRealWarnDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297905, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, 2131297905, "field 'tvTitle'");
    view = finder.findRequiredView(source, 2131297930, "field 'tvWarnInfo'");
    target.tvWarnInfo = finder.castView(view, 2131297930, "field 'tvWarnInfo'");
    view = finder.findRequiredView(source, 2131297832, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, 2131297832, "field 'tvLeft'");
    view = finder.findRequiredView(source, 2131297874, "field 'tvRight'");
    target.tvRight = finder.castView(view, 2131297874, "field 'tvRight'");
    view = finder.findRequiredView(source, 2131297108, "field 'layoutRealAction'");
    target.layoutRealAction = finder.castView(view, 2131297108, "field 'layoutRealAction'");
    view = finder.findRequiredView(source, 2131296562, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, 2131296562, "field 'btnConfirm'");
  }

  /**
   * Nulls every bound field so the dialog no longer holds on to its views.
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
