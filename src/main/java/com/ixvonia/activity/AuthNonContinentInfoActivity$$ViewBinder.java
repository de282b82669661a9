/*
 * Wires the identity-entry screen's views to its activity. bind looks up each required view by id
 * in source, casts it into the matching target field, and attaches listeners that forward events
 * to target methods. Both text fields get a watcher that calls target.onTextChanged, while the
 * back image gets only a click listener and no field. unbind clears the four stored fields so
 * target no longer references those views; the listeners attached in bind are not removed.
 */
package com.ixvonia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnovia.ehome.R;

public class AuthNonContinentInfoActivity$$ViewBinder<T extends AuthNonContinentInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only feeds the failure message when the id is missing from source
        // or the cast fails; findRequiredView fails rather than returning null.
        view = (View) finder.findRequiredView(source, R.id.tv_auth_name, "field 'tvAuthName' and method 'onTextChanged'");
        target.tvAuthName = (EditText) finder.castView(view, R.id.tv_auth_name, "field 'tvAuthName'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the new text is forwarded and start, before and count are dropped, because
                // target re-reads both fields itself.
                target.onTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_auth_info, "field 'tvAuthInfo' and method 'onTextChanged'");
        target.tvAuthInfo = (EditText) finder.castView(view, R.id.tv_auth_info, "field 'tvAuthInfo'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view = finder.findRequiredView(source, R.id.identityImage, "field 'identityImage'");
        target.identityImage = (ImageView) finder.castView(view, R.id.identityImage, "field 'identityImage'");
        view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
        target.btnRegister = (Button) finder.castView(view, R.id.btn_register, "field 'btnRegister'");
        // img_left is looked up only to attach the click, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.img_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvAuthName = null;
        target.tvAuthInfo = null;
        target.identityImage = null;
        target.btnRegister = null;
    }
}
