/*
 * Connects NfcOpenDoorActivity to the five views in its layout, matching each by id. In bind,
 * findRequiredView looks up each id in source and castView converts the view to the field's type.
 * The quoted field name is the text ButterKnife puts in its error when a view is missing. unbind
 * nulls the same five fields so that the activity no longer holds the views.
 */
package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

public class NfcOpenDoorActivity$$ViewBinder<T extends NfcOpenDoorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.centerLay, "field 'centerLay'");
        target.centerLay = finder.castView(view, R.id.centerLay, "field 'centerLay'");
        view = (View) finder.findRequiredView(source, R.id.flickLay, "field 'flickLay'");
        target.flickLay = finder.castView(view, R.id.flickLay, "field 'flickLay'");
        view = (View) finder.findRequiredView(source, R.id.lockImg, "field 'lockImg'");
        target.lockImg = finder.castView(view, R.id.lockImg, "field 'lockImg'");
        view = (View) finder.findRequiredView(source, R.id.ringImgDefault, "field 'ringImgDefault'");
        target.ringImgDefault = finder.castView(view, R.id.ringImgDefault, "field 'ringImgDefault'");
        view = (View) finder.findRequiredView(source, R.id.ringImg, "field 'ringImg'");
        target.ringImg = finder.castView(view, R.id.ringImg, "field 'ringImg'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set, so that both methods stay in step when a view
        // is added or removed.
        target.centerLay = null;
        target.flickLay = null;
        target.lockImg = null;
        target.ringImgDefault= null;
        target.ringImg = null;
    }
}
