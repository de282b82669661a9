package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;

public class AddFamilyNewActivity$$ViewBinder<T extends com.ixvonia.activity.AddFamilyNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297807, "field 'tv_face_title'");
    target.tv_face_title = finder.castView(view, 2131297807, "field 'tv_face_title'");
    view = finder.findRequiredView(source, 2131297846, "field 'tv_name_title'");
    target.tv_name_title = finder.castView(view, 2131297846, "field 'tv_name_title'");
    view = finder.findRequiredView(source, 2131297821, "field 'tv_id_title'");
    target.tv_id_title = finder.castView(view, 2131297821, "field 'tv_id_title'");
    view = finder.findRequiredView(source, 2131297913, "field 'tv_type_title'");
    target.tv_type_title = finder.castView(view, 2131297913, "field 'tv_type_title'");
    view = finder.findRequiredView(source, 2131297062, "field 'ivUser'");
    target.ivUser = finder.castView(view, 2131297062, "field 'ivUser'");
    view = finder.findRequiredView(source, 2131296797, "field 'edit_user_name'");
    target.edit_user_name = finder.castView(view, 2131296797, "field 'edit_user_name'");
    view = finder.findRequiredView(source, 2131296794, "field 'edit_user_id'");
    target.edit_user_id = finder.castView(view, 2131296794, "field 'edit_user_id'");
    view = finder.findRequiredView(source, 2131296795, "field 'edit_user_mobile'");
    target.edit_user_mobile = finder.castView(view, 2131296795, "field 'edit_user_mobile'");
    view = finder.findRequiredView(source, 2131297921, "field 'tv_user_type'");
    target.tv_user_type = finder.castView(view, 2131297921, "field 'tv_user_type'");
    view = finder.findRequiredView(source, 2131296577, "field 'btn_save' and method 'onViewClicked'");
    target.btn_save = finder.castView(view, 2131296577, "field 'btn_save'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297090, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297118, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_face_title = null;
    target.tv_name_title = null;
    target.tv_id_title = null;
    target.tv_type_title = null;
    target.ivUser = null;
    target.edit_user_name = null;
    target.edit_user_id = null;
    target.edit_user_mobile = null;
    target.tv_user_type = null;
    target.btn_save = null;
  }
}
