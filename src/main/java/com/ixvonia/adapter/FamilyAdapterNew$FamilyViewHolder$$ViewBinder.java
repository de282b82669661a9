/*
 * Fills the four @Bind fields of a family row holder from its item view and throws through
 * findRequiredView if any id is missing. unbind sets all four back to null. FamilyViewHolder's
 * constructor runs this through ButterKnife.bind(this, itemView), so the fields are ready before
 * bindData is called.
 */
package com.ixvonia.adapter;

import android.view.View;
import com.calnovia.ehome.R;

public class FamilyAdapterNew$FamilyViewHolder$$ViewBinder<T extends com.ixvonia.adapter.FamilyAdapterNew.FamilyViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userImg, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.userImg, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.relationId, "field 'relationId'");
    target.relationId = finder.castView(view, R.id.relationId, "field 'relationId'");
    view = finder.findRequiredView(source, R.id.switchViewOpenNotify, "field 'switchViewOpenNotify'");
    target.switchViewOpenNotify = finder.castView(view, R.id.switchViewOpenNotify, "field 'switchViewOpenNotify'");
  }

  @Override
  public void unbind(T target) {
    target.userImg = null;
    target.name = null;
    target.relationId = null;
    target.switchViewOpenNotify = null;
  }
}
