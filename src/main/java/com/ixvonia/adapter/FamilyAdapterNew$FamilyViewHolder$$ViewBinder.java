package com.ixvonia.adapter;

import android.view.View;

/**
 * Binds the family row views. Any missing id fails at inflate time.
 */
public class FamilyAdapterNew$FamilyViewHolder$$ViewBinder<T extends com.ixvonia.adapter.FamilyAdapterNew.FamilyViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297958, "field 'userImg'");
    target.userImg = finder.castView(view, 2131297958, "field 'userImg'");
    view = finder.findRequiredView(source, 2131297248, "field 'name'");
    target.name = finder.castView(view, 2131297248, "field 'name'");
    view = finder.findRequiredView(source, 2131297457, "field 'relationId'");
    target.relationId = finder.castView(view, 2131297457, "field 'relationId'");
    view = finder.findRequiredView(source, 2131297644, "field 'switchViewOpenNotify'");
    target.switchViewOpenNotify = finder.castView(view, 2131297644, "field 'switchViewOpenNotify'");
  }

  /**
   * Releases the row view references.
   */
  @Override
  public void unbind(T target) {
    target.userImg = null;
    target.name = null;
    target.relationId = null;
    target.switchViewOpenNotify = null;
  }
}
