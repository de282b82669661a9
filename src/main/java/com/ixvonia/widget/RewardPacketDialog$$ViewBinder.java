package com.ixvonia.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * The ids match RedPacketDialog$$ViewBinder, so both dialogs expect layouts with the same four
 * views.
 */
public class RewardPacketDialog$$ViewBinder<T extends RewardPacketDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297054, "field 'ivRedBg'");
    target.ivRedBg = view;
    view = finder.findRequiredView(source, 2131297055, "field 'ivRedOpen'");
    target.ivRedOpen = view;
    view = finder.findRequiredView(source, 2131297018, "field 'ivClose'");
    target.ivClose = finder.castView(view, 2131297018, "field 'ivClose'");
    view = finder.findRequiredView(source, 2131297825, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, 2131297825, "field 'tvInfo'");
  }

  /**
   * Drops all four view references when unbinding.
   */
  @Override public void unbind(T target) {
    target.ivRedBg = null;
    target.ivRedOpen = null;
    target.ivClose = null;
    target.tvInfo = null;
  }
}
