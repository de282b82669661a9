/*
 * Binds the temperature dialog's input field, add button and close image by id. It also adds a
 * text watcher to the input that passes each change to the dialog's onTextChanged, and unbind
 * clears the three fields.
 */
package com.ixvonia.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

public class AddTemperatureDialog$$ViewBinder<T extends AddTemperatureDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T dialog, Object source) {
        // The lookup description names both the field and the handler method, because this one
        // view supplies the field and the text event.
        View view = (View) finder.findRequiredView(source, R.id.et_temp, "field 'etTemp' and method 'onTextChanged'");
        dialog.etTemp = (EditText) finder.castView(view, R.id.et_temp, "field 'etTemp'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the new text is passed on: start, before and count are dropped, and the
                // other two watcher callbacks do nothing.
                dialog.onTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //Don't need this
            }

            @Override
            public void afterTextChanged(Editable s) {
                //Don't need this
            }
        });
        dialog.btnAdd = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'"), R.id.btn_add, "field 'btnAdd'");
        dialog.btClose = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.bt_close, "field 'btClose'"), R.id.bt_close, "field 'btClose'");
    }

    @Override
    public void unbind(T dialog) {
        dialog.etTemp = null;
        dialog.btnAdd = null;
        dialog.btClose = null;
    }
}
