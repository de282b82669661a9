package com.ixvonia.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds six views, including the close icon; every id must be present in the inflated layout or
 * binding fails.
 */
public class HouseWarnDialog$$ViewBinder<T extends com.ixvonia.widget.HouseWarnDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297905, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, 2131297905, "field 'tvTitle'");
    view = finder.findRequiredView(source, 2131297051, "field 'ivPromptImage'");
    target.ivPromptImage = finder.castView(view, 2131297051, "field 'ivPromptImage'");
    view = finder.findRequiredView(source, 2131297863, "field 'tvPromptInfo'");
    target.tvPromptInfo = finder.castView(view, 2131297863, "field 'tvPromptInfo'");
    view = finder.findRequiredView(source, 2131297127, "field 'leftBtn'");
    target.leftBtn = finder.castView(view, 2131297127, "field 'leftBtn'");
    view = finder.findRequiredView(source, 2131297485, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, 2131297485, "field 'rightBtn'");
    view = finder.findRequiredView(source, 2131297018, "field 'ivClose'");
    target.ivClose = finder.castView(view, 2131297018, "field 'ivClose'");
  }

  /**
   * Clears all six references; calling showPrompt after this would meet null fields.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivPromptImage = null;
    target.tvPromptInfo = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.ivClose = null;
  }
}
