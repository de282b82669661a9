/*
 * Binds AddFamilyNewActivity's views. Four title text views, the avatar image, three edit texts,
 * the user-type text and the save button are stored in fields. Save, the privacy row and the
 * user-type picker row are sent to onViewClicked through debouncing listeners. unbind nulls the
 * ten stored fields.
 */
package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;
import com.calnovia.ehome.R;

public class AddFamilyNewActivity$$ViewBinder<T extends com.ixvonia.activity.AddFamilyNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_face_title, "field 'tv_face_title'");
    target.tv_face_title = finder.castView(view, R.id.tv_face_title, "field 'tv_face_title'");
    view = finder.findRequiredView(source, R.id.tv_name_title, "field 'tv_name_title'");
    target.tv_name_title = finder.castView(view, R.id.tv_name_title, "field 'tv_name_title'");
    view = finder.findRequiredView(source, R.id.tv_id_title, "field 'tv_id_title'");
    target.tv_id_title = finder.castView(view, R.id.tv_id_title, "field 'tv_id_title'");
    view = finder.findRequiredView(source, R.id.tv_type_title, "field 'tv_type_title'");
    target.tv_type_title = finder.castView(view, R.id.tv_type_title, "field 'tv_type_title'");
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
    // The name, ID-number and save views are found by numeric ids, and the rest by R.id constants.
    // The activity's @Bind and @OnClick use the same numbers.
    view = finder.findRequiredView(source, 2131296797, "field 'edit_user_name'");
    target.edit_user_name = finder.castView(view, 2131296797, "field 'edit_user_name'");
    view = finder.findRequiredView(source, 2131296794, "field 'edit_user_id'");
    target.edit_user_id = finder.castView(view, 2131296794, "field 'edit_user_id'");
    view = finder.findRequiredView(source, R.id.editUserMobile, "field 'edit_user_mobile'");
    target.edit_user_mobile = finder.castView(view, R.id.editUserMobile, "field 'edit_user_mobile'");
    view = finder.findRequiredView(source, R.id.tv_userType, "field 'tv_user_type'");
    target.tv_user_type = finder.castView(view, R.id.tv_userType, "field 'tv_user_type'");
    // The save button is stored in a field and also given a click listener, so one lookup serves
    // both.
    view = finder.findRequiredView(source, 2131296577, "field 'btn_save' and method 'onViewClicked'");
    target.btn_save = finder.castView(view, 2131296577, "field 'btn_save'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The privacy and type-picker rows only get listeners. They are never stored in fields.
    view = finder.findRequiredView(source, R.id.show_privacy, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_user_type_picker, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only fields are cleared. Click listeners set in bind stay on the views.
   */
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
