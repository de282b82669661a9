/*
 * Finds the title, prompt image, prompt text, the two buttons and the close icon of
 * HouseWarnDialog by id, and stores them in its fields. unbind releases those fields again.
 */
package com.ixvonia.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.calnovia.ehome.R;

public class HouseWarnDialog$$ViewBinder<T extends com.ixvonia.widget.HouseWarnDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: if the inflated layout lacks one of these six ids, findRequiredView
   * throws before the dialog can use any field. castView gives TextView, ImageView or Button to
   * match the field it fills.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_prompt_image, "field 'ivPromptImage'");
    target.ivPromptImage = finder.castView(view, R.id.iv_prompt_image, "field 'ivPromptImage'");
    view = finder.findRequiredView(source, R.id.tv_prompt_info, "field 'tvPromptInfo'");
    target.tvPromptInfo = finder.castView(view, R.id.tv_prompt_info, "field 'tvPromptInfo'");
    view = finder.findRequiredView(source, R.id.left_btn, "field 'leftBtn'");
    target.leftBtn = finder.castView(view, R.id.left_btn, "field 'leftBtn'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
  }

  /**
   * Sets all six fields to null; the dialog must not call showPrompt or touch its views after
   * this.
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
