/*
 * Finds the required btn_go view under source, checks that it is a Button and stores it in btnGo;
 * unbind sets that field back to null.
 */
package com.calnovia.ehome.widget;

import android.widget.Button;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

public class ExampleDialog$$ViewBinder<T extends ExampleDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.btnGo = (Button) finder.castView(finder.findRequiredView(source, R.id.btn_go, "field 'btnGo'"), R.id.btn_go, "field 'btnGo'");
    }

    @Override
    public void unbind(T target) {
        target.btnGo = null;
    }
}
