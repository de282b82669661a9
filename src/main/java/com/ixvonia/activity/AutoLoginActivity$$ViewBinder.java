/*
 * Connects the auto-login screen's views to its activity. bind finds each required view by id in
 * source and stores it in the matching target field. It gives the head image, change-user,
 * register and question views a debounced click listener that calls target.onClick with the
 * clicked view. The mobile text and the root layout are only stored. unbind nulls all six fields,
 * and the click listeners set in bind stay on the views.
 */
package com.ixvonia.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnovia.ehome.R;
import com.calnovia.ehome.view.RoundImageView;

public class AutoLoginActivity$$ViewBinder<T extends AutoLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Four views share the single target.onClick, which tells them apart by view id, so each
        // listener here only passes the clicked view along.
        view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
        target.ivHead = (RoundImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
        target.tvMobile = (TextView) finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
        view = finder.findRequiredView(source, R.id.change_user, "field 'changeUser' and method 'onClick'");
        target.changeUser = (TextView) finder.castView(view, R.id.change_user, "field 'changeUser'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.go_to_register, "field 'goToRegister' and method 'onClick'");
        target.goToRegister = (TextView) finder.castView(view, R.id.go_to_register, "field 'goToRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.question, "field 'question' and method 'onClick'");
        target.question = (TextView) finder.castView(view, R.id.question, "field 'question'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // rootView is stored so the activity can add its loading overlay to it and remove it
        // again.
        view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = (RelativeLayout) finder.castView(view, R.id.rootView, "field 'rootView'");
    }

    @Override
    public void unbind(T target) {
        target.ivHead = null;
        target.tvMobile = null;
        target.changeUser = null;
        target.goToRegister = null;
        target.question = null;
        target.rootView = null;
    }
}
