/*
 * Connects the ServiceActivity layout to the activity through ButterKnife's binder contract. bind
 * looks up three required views and keeps the hotline text view in the activity's field. It sends
 * clicks on all three views to onViewClicked, and unbind clears the stored field.
 */
package com.ixvonia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.calnovia.ehome.R;

public class ServiceActivity$$ViewBinder<T extends com.ixvonia.activity.ServiceActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the inflated layout, so the layout
        // must contain it. The same view is then cast into the field and given a listener.
        view = finder.findRequiredView(source, R.id.tv_service_mobile, "field 'tvServiceMobile' and method 'onViewClicked'");
        target.tvServiceMobile = finder.castView(view, R.id.tv_service_mobile, "field 'tvServiceMobile'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        view = finder.findRequiredView(source, R.id.to_pspay_detail, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        view = finder.findRequiredView(source, R.id.to_psrepair, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field reference is cleared here; the listeners set in bind are not removed.
        target.tvServiceMobile = null;
    }
}
