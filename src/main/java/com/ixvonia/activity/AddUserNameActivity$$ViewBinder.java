/*
 * Binds the name field and next button of AddUserNameActivity. Every text change in the name field
 * goes to onTextChanged, and clicks on the next button and back icon go to onClick, with rapid
 * repeated clicks dropped. unbind clears both fields.
 */
package com.ixvonia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnovia.ehome.R;

public class AddUserNameActivity$$ViewBinder<T extends AddUserNameActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onTextChanged'");
        target.etName = (EditText) finder.castView(view, R.id.et_name, "field 'etName'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0);
            }

            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            public void afterTextChanged(Editable p0) {
            }
        });
        // btnNext is both a field and a click target, so one lookup serves both; the back icon
        // below is only a click target and is not kept in a field.
        view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public void unbind(T target) {
        target.etName = null;
        target.btnNext = null;
    }
}
