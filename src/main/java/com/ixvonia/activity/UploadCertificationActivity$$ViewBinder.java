/*
 * Binds the info text and image fields onto the target, and routes taps on the title's left view
 * to target.onClick through a debouncing listener. unbind clears only those two fields.
 */
package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnovia.ehome.R;

public class UploadCertificationActivity$$ViewBinder<T extends UploadCertificationActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tvCertificationInfo = finder.castView(finder.findRequiredView(source, R.id.tv_certification_info, "field 'tvCertificationInfo'"), R.id.tv_certification_info, "field 'tvCertificationInfo'");
        target.ivCertification = finder.castView(finder.findRequiredView(source, R.id.iv_certification, "field 'ivCertification'"), R.id.iv_certification, "field 'ivCertification'");
        // The left title view is looked up only to attach its click handler, so it stays in this
        // local and is never stored on the target.
        View view;
        view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before
                    // the previous one has been handled, so doClick runs once per accepted tap.
                    @Override public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.tvCertificationInfo = null;
        target.ivCertification = null;
    }
}
