/*
 * Fills the ad dialog's two image fields by finding each view by id in the inflated layout and
 * casting it, and clears both fields on unbind.
 */
package com.ixvonia.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

public class AJOpenAdDialog$$ViewBinder<T extends AJOpenAdDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description if source lacks the id, so the
        // layout must contain both images.
        target.imageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
        target.ivClose = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'"), R.id.iv_close, "field 'ivClose'");
    }

    @Override
    public void unbind(T target) {
        target.imageView = null;
        target.ivClose = null;
    }
}
