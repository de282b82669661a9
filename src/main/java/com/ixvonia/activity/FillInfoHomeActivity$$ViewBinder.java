/*
 * Binds the door-access info screen's views to FillInfoHomeActivity. bind() stores three status
 * text views in their fields and routes clicks on the real-name and face rows to onViewClicked.
 * unbind() clears only those three fields.
 */
package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnovia.ehome.R;

/**
 * Used by ButterKnife.bind(this); findRequiredView fails at bind time if any of these ids is
 * missing from the layout.
 */
public class FillInfoHomeActivity$$ViewBinder<T extends FillInfoHomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tvRealOption = finder.castView((View) finder.findRequiredView(source, R.id.tv_real_option, "field 'tvRealOption'"), R.id.tv_real_option, "field 'tvRealOption'");
        target.tvRealStatus = finder.castView((View) finder.findRequiredView(source, R.id.tv_real_status, "field 'tvRealStatus'"), R.id.tv_real_status, "field 'tvRealStatus'");
        target.tvFaceStatus = finder.castView((View) finder.findRequiredView(source, R.id.tv_face_status, "field 'tvFaceStatus'"), R.id.tv_face_status, "field 'tvFaceStatus'");
        View view;
        // The two clickable rows get listeners but no fields; refreshStatus reaches layout_real
        // through findViewById.
        view = finder.findRequiredView(source, R.id.layout_real, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_face, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * The row listeners are left attached; only the stored text views are cleared.
     */
    @Override
    public void unbind(T target) {
        target.tvRealOption = null;
        target.tvRealStatus = null;
        target.tvFaceStatus = null;
    }
}
