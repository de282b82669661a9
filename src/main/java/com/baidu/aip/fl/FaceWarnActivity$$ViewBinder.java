/*
 * ButterKnife view binder for FaceWarnActivity. bind looks up each required view in source by its
 * resource id, casts it to its widget type and stores it in the matching target field. It also
 * gives the confirm view a debouncing click listener that forwards to onViewClicked. unbind clears
 * those same three fields.
 */
package com.baidu.aip.fl;

import com.calnovia.ehome.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FaceWarnActivity$$ViewBinder<T extends FaceWarnActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ivWarn = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_warn, "field 'ivWarn'"), R.id.iv_warn, "field 'ivWarn'");
        target.tvWarn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_warn, "field 'tvWarn'"), R.id.tv_warn, "field 'tvWarn'");
        // The confirm view is looked up once and used twice: it is cast into the tvConfirm field,
        // and it also receives the click listener.
        View view = (View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = (TextView) finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Clicks reach the activity only through DebouncingOnClickListener, which filters
                // rapid repeat taps before calling onViewClicked.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listener set in bind stays attached to the
        // view.
        target.ivWarn = null;
        target.tvWarn = null;
        target.tvConfirm = null;
    }
}
