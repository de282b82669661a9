/*
 * Binds a FaceShowActivity to its layout: it stores the contract image view in the activity's
 * field and routes clicks on the edit and commit views to the activity's single click handler.
 * bind must run before those views are used, and unbind drops the stored view reference.
 */
package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnovia.ehome.R;
import com.calnovia.ehome.view.RoundImageView;

public class FaceShowActivity$$ViewBinder<T extends FaceShowActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The view is looked up and cast in one step, so a missing id or a view of another type
        // fails at bind time rather than on first use.
        target.ivContract = (RoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_contract, "field 'ivContract'"), R.id.iv_contract, "field 'ivContract'");
        View view = (View) finder.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
        // Both views get their own debouncing listener but call the same onViewClicked, which
        // tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }


    @Override
    public void unbind(T target) {
        // Only the field is cleared; the click listeners stay attached to their views.
        target.ivContract = null;
    }
}
