/*
 * ButterKnife binder for SettingActivity. bind looks up eight required views and keeps the
 * clear-cache text view in the activity's tvClearCache field. It gives each view a debouncing
 * listener that forwards to onViewClicked, where the view id selects the action. unbind only nulls
 * tvClearCache.
 */
package com.ixvonia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.calnovia.ehome.R;

public class SettingActivity$$ViewBinder<T extends com.ixvonia.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is what findRequiredView reports when this id is absent from the
        // layout. It names both the field and the method that needed the view.
        view = finder.findRequiredView(source, R.id.tv_clear_cache, "field 'tvClearCache' and method 'onViewClicked'");
        target.tvClearCache = finder.castView(view, R.id.tv_clear_cache, "field 'tvClearCache'");
        // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself.
        // The activity's own isFastClick check runs on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        view = finder.findRequiredView(source, R.id.to_account_setting, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        view = finder.findRequiredView(source, R.id.to_sort_door, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        view = finder.findRequiredView(source, R.id.to_web_view, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_service, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        // This numeric id must equal the one in the activity's @OnClick list and switch, because
        // onViewClicked dispatches by comparing view ids. There it opens the feedback screen.
        view = finder.findRequiredView(source, 2131297809, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        view = finder.findRequiredView(source, R.id.to_about_us, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        // This is the last binding and covers the logout view. A missing required view anywhere
        // above stops bind before this line is reached.
        view = finder.findRequiredView(source, R.id.success, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls the only field assigned in bind. The other seven views were never stored in the
        // activity.
        target.tvClearCache = null;
    }
}
