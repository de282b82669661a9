/*
 * Binds AuthIdentityActivity's views. bind looks up both card-face image views by ID into the
 * target's fields and attaches a debounced click listener to the back button that forwards to
 * target.onClick. findRequiredView fails if a view is missing. unbind clears only the two image
 * fields.
 */
package com.ixvonia.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.calnovia.ehome.R;

@SuppressWarnings("unchecked")
public class AuthIdentityActivity$$ViewBinder<T extends AuthIdentityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.ivForward = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_forward, ("field 'ivForward'")), R.id.iv_forward, "field 'ivForward'");
    target.ivBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_back, ("field 'ivBack'")), R.id.iv_back, "field 'ivBack'");
    // tv_back is not stored in a field; it only gets a listener, so unbind has nothing to clear
    // for it.
    view = (View) finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivForward = null;
    target.ivBack = null;
  }
}
