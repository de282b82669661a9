/*
 * Connects AuthInfoActivity's layout to its four fields and its handlers. bind stores each
 * required view in the target and attaches a text watcher to both edit fields, which forwards
 * changes to target.onTextChanged. It also attaches a click listener to the back icon that calls
 * target.onClick. unbind clears the same four fields, and bind must run before the target reads
 * any of them.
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

public class AuthInfoActivity$$ViewBinder<T extends AuthInfoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void unbind(T target) {
        target.tvAuthName = null;
        target.tvAuthInfo = null;
        target.identityImage = null;
        target.btnCommit = null;
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is absent from the layout.
        // The same view serves as both the field and the watcher's host.
        view = (View) finder.findRequiredView(source, R.id.tv_auth_name, "field 'tvAuthName' and method 'onTextChanged'");
        target.tvAuthName = (EditText) finder.castView(view, R.id.tv_auth_name, "field 'tvAuthName'");
        ((TextView)view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                target.onTextChanged(arg0);
            }

            // Only onTextChanged is forwarded to the target; the before and after callbacks stay
            // empty.
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_auth_info, "field 'tvAuthInfo' and method 'onTextChanged'");
        target.tvAuthInfo = (EditText) finder.castView(view, R.id.tv_auth_info, "field 'tvAuthInfo'");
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
        // identityImage and btnCommit get fields only; nothing here attaches listeners to them.
        target.identityImage = finder.castView((View) finder.findRequiredView(source, R.id.identity_image, "field 'identityImage'"), R.id.identity_image, "field 'identityImage'");
        target.btnCommit = finder.castView((View) finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'"), R.id.btn_commit, "field 'btnCommit'");
        // The back icon has no field, only a debouncing listener that ignores a second click
        // arriving before the first has been handled.
        view = (View) finder.findRequiredView(source, R.id.iv_title_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

}
