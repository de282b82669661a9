package com.ixvonia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * One DebouncingOnClickListener per id, all forwarding to onViewClicked; only tvClearCache is also
 * kept as a field.
 */
public class SettingActivity$$ViewBinder<T extends com.ixvonia.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing view for any of these ids makes binding fail, so the layout must define all
        // eight.
        view = finder.findRequiredView(source, 2131297774, "field 'tvClearCache' and method 'onViewClicked'");
        target.tvClearCache = finder.castView(view, 2131297774, "field 'tvClearCache'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        view = finder.findRequiredView(source, 2131297752, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        view = finder.findRequiredView(source, 2131297888, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        view = finder.findRequiredView(source, 2131297861, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        view = finder.findRequiredView(source, 2131297879, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        view = finder.findRequiredView(source, 2131297809, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        view = finder.findRequiredView(source, 2131297750, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        view = finder.findRequiredView(source, 2131296570, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the bound field is cleared on unbind.
        target.tvClearCache = null;
    }
}
