/*
 * Resolves the five views of a message row into MessageHolder's fields, each through
 * findRequiredView, which throws with the quoted field name if the id is missing. unbind nulls
 * them again. The ids are snake case and the fields camel case; for example, iv_red_point goes
 * into ivRedPoint. MessageHolder's constructor runs bind.
 */
package com.ixvonia.adapter;

import android.view.View;
import com.calnovia.ehome.R;

public class MessageNewAdapter$MessageHolder$$ViewBinder<T extends com.ixvonia.adapter.MessageNewAdapter.MessageHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userImg, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.userImg, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.iv_red_point, "field 'ivRedPoint'");
    target.ivRedPoint = finder.castView(view, R.id.iv_red_point, "field 'ivRedPoint'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override
  public void unbind(T target) {
    target.userImg = null;
    target.ivRedPoint = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
  }
}
