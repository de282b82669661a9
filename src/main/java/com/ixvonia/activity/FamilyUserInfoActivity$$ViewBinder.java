/*
 * Binds the family-member detail screen's views to FamilyUserInfoActivity. bind() looks up nine
 * widgets by layout id and stores each in the matching field. It also sends clicks from four views
 * (save, privacy, type picker, title right action) to the single onViewClicked handler. unbind()
 * clears the stored fields again.
 */
package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnovia.ehome.R;

/**
 * Binder used by ButterKnife.bind(this) in the activity; findRequiredView makes a missing id fail
 * at bind time rather than later as a null field.
 */
public class FamilyUserInfoActivity$$ViewBinder<T extends FamilyUserInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ivUser = finder.castView((View) finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'"), R.id.iv_user, "field 'ivUser'");
        target.edit_user_name = finder.castView((View) finder.findRequiredView(source, R.id.edit_user_name, "field 'edit_user_name'"), R.id.edit_user_name, "field 'edit_user_name'");
        target.edit_user_id = finder.castView((View) finder.findRequiredView(source, R.id.edit_user_id, "field 'edit_user_id'"), R.id.edit_user_id, "field 'edit_user_id'");
        target.edit_user_mobile = finder.castView((View) finder.findRequiredView(source, R.id.edit_user_mobile, "field 'edit_user_mobile'"), R.id.edit_user_mobile, "field 'edit_user_mobile'");
        target.tv_user_type = finder.castView((View) finder.findRequiredView(source, R.id.tv_user_type, "field 'tv_user_type'"), R.id.tv_user_type, "field 'tv_user_type'");
        target.tv_user_status = finder.castView((View) finder.findRequiredView(source, R.id.tv_user_status, "field 'tv_user_status'"), R.id.tv_user_status, "field 'tv_user_status'");
        target.iv_user_arrow = finder.castView((View) finder.findRequiredView(source, R.id.iv_user_arrow, "field 'iv_user_arrow'"), R.id.iv_user_arrow, "field 'iv_user_arrow'");
        target.tv_user_arrow = finder.castView((View) finder.findRequiredView(source, R.id.tv_user_arrow, "field 'tv_user_arrow'"), R.id.tv_user_arrow, "field 'tv_user_arrow'");
        View view;
        // One lookup serves both the btn_save field and its click listener, so the error text
        // names both uses.
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onViewClicked'");
        target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
        // DebouncingOnClickListener drops repeat clicks that arrive close together; the activity's
        // isFastClick check is a second guard on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The privacy, type picker and right-action views have no field, only a listener, so
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.show_privacy, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.show_user_type_picker, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_right, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the nine fields set in bind are nulled; the click listeners stay attached to their
     * views.
     */
    @Override
    public void unbind(T target) {
        target.ivUser = null;
        target.edit_user_name = null;
        target.edit_user_id = null;
        target.edit_user_mobile = null;
        target.tv_user_type = null;
        target.tv_user_status = null;
        target.iv_user_arrow = null;
        target.tv_user_arrow = null;
        target.btn_save = null;
    }
}
