/*
 * ButterKnife view binder for FaceSettingActivity. bind looks up four required views in the
 * source, stores three of them in the activity's fields, and sends clicks on all four to
 * onViewClicked. unbind clears only those three fields and leaves the click listeners attached to
 * the views.
 */
package com.baidu.aip.fl;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnovia.ehome.R;

public class FaceSettingActivity$$ViewBinder<T extends FaceSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and its description string
    // names the field and method for that error.
    view = finder.findRequiredView(source, R.id.tv_face_auth_back, "field 'tv_face_auth_back' and method 'onViewClicked'");
    target.tv_face_auth_back = finder.castView(view, R.id.tv_face_auth_back, "field 'tv_face_auth_back'");
    // DebouncingOnClickListener ignores repeat clicks in quick succession, which comes before the
    // activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_face_auth_log, "field 'tv_face_auth_log' and method 'onViewClicked'");
    target.tv_face_auth_log = finder.castView(view, R.id.tv_face_auth_log, "field 'tv_face_auth_log'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onViewClicked'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tv_procotol has no field on the target, so it is looked up only to attach the click listener
    // and needs no clearing in unbind.
    view = finder.findRequiredView(source, R.id.tv_procotol, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulling the fields drops the activity's references to its views; tv_procotol was never stored,
   * so there is nothing to clear for it.
   */
  @Override public void unbind(T target) {
    target.tv_face_auth_back = null;
    target.tv_face_auth_log = null;
    target.tv_back = null;
  }
}
