/*
 * Binds the single-choice dialog's close icon, title, list and close area by their ids, and sets
 * all four fields back to null on unbind.
 */
package com.ixvonia.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

public class CommonSingleChooseDialog$$ViewBinder<T extends CommonSingleChooseDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.ivClose = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'"), R.id.iv_close, "field 'ivClose'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
        // viewClose is declared as a plain View, so it only needs the lookup and no cast, unlike
        // the three typed fields above it.
        target.viewClose = (View) finder.findRequiredView(source, R.id.view_close, "field 'viewClose'");
    }

    @Override
    public void unbind(T target) {
        target.ivClose = null;
        target.tvTitle = null;
        target.listView = null;
        target.viewClose = null;
    }
}
