/*
 * Connects AuthIdentityInfoActivity's layout to its fields and handlers. bind looks up each
 * required view in source, stores it in the target's field, and attaches listeners. unbind clears
 * the same five fields. Both edit fields forward typing to target.onTextChanged with the new text,
 * and the back icon forwards clicks to target.onClick. bind must run before the target reads these
 * fields, because until then they are null.
 */
package com.ixvonia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnovia.ehome.R;

public class AuthIdentityInfoActivity$$ViewBinder<T extends AuthIdentityInfoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void unbind(T target) {
        target.tvAuthName = null;
        target.tvIdentityInfo = null;
        target.ivScanInfo = null;
        target.layoutContent = null;
        target.btnCommit = null;
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is absent from the layout.
        // The same view object serves as both the field and the watcher's host.
        view = (View) finder.findRequiredView(source, R.id.tv_auth_name, "field 'tvAuthName' and method 'onTextChanged'");
        target.tvAuthName = (EditText) finder.castView(view, R.id.tv_auth_name, "field 'tvAuthName'");
        ((TextView)view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                target.onTextChanged(arg0);
            }

            // Only onTextChanged is forwarded to the target; the before and after callbacks stay
            // empty, so the target sees each change once.
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_identity_info, "field 'tvIdentityInfo' and method 'onTextChanged'");
        target.tvIdentityInfo = (EditText) finder.castView(view, R.id.tv_identity_info, "field 'tvIdentityInfo'");
        ((TextView)view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                target.onTextChanged(arg0);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // These three views get fields only and no listeners; their clicks, if any, are handled
        // elsewhere.
        target.ivScanInfo = finder.castView((View) finder.findRequiredView(source, R.id.iv_scan_info, "field 'ivScanInfo'"), R.id.iv_scan_info, "field 'ivScanInfo'");
        target.layoutContent = finder.castView((View) finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'"), R.id.layout_content, "field 'layoutContent'");
        target.btnCommit = finder.castView((View) finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'"), R.id.btn_commit, "field 'btnCommit'");
        // iv_title_back gets no field, only a click listener. DebouncingOnClickListener ignores a
        // second click that arrives before the first has been handled.
        view = (View) finder.findRequiredView(source, R.id.iv_title_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }
}
