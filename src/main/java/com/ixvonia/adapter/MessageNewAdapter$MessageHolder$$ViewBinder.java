package com.ixvonia.adapter;

import android.view.View;

/**
 * Binds the message row views by resource id. The userImg id is the same one used in the family
 * row layout.
 */
public class MessageNewAdapter$MessageHolder$$ViewBinder<T extends com.ixvonia.adapter.MessageNewAdapter.MessageHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297958, "field 'userImg'");
    target.userImg = finder.castView(view, 2131297958, "field 'userImg'");
    view = finder.findRequiredView(source, 2131297056, "field 'ivRedPoint'");
    target.ivRedPoint = finder.castView(view, 2131297056, "field 'ivRedPoint'");
    view = finder.findRequiredView(source, 2131297905, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, 2131297905, "field 'tvTitle'");
    view = finder.findRequiredView(source, 2131297902, "field 'tvTime'");
    target.tvTime = finder.castView(view, 2131297902, "field 'tvTime'");
    view = finder.findRequiredView(source, 2131297782, "field 'tvContent'");
    target.tvContent = finder.castView(view, 2131297782, "field 'tvContent'");
  }

  /**
   * Drops the view references held by the holder.
   */
  @Override
  public void unbind(T target) {
    target.userImg = null;
    target.ivRedPoint = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
  }
}
