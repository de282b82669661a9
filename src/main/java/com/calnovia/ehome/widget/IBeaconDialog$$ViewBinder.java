/*
 * Binds IBeaconDialog's image and OK button from source, cast to ImageView and TextView, and
 * clears both in unbind. Both ids are required, so a layout missing either one makes bind throw.
 */
package com.calnovia.ehome.widget;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

public class IBeaconDialog$$ViewBinder<T extends IBeaconDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.image = (ImageView) finder.castView(finder.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'");
        target.tvOk = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk'"), R.id.tv_ok, "field 'tvOk'");
    }

    @Override
    public void unbind(T target) {
        target.image = null;
        target.tvOk = null;
    }
}
