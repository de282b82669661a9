/*
 * Binds the list activity's recycler view, swipe-refresh layout and add-visitor button by id, and
 * unbind nulls the same three fields. Each id is required, so a layout that lacks one fails at
 * bind time rather than leaving a null field.
 */
package com.calnovia.ehome.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.view.MyRecycleView;
import com.calnovia.ehome.view.MySwipeRefreshLayout;

public class VisitorListActivity$$ViewBinder<T extends VisitorListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.recycleView = finder.castView((View) finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'"), R.id.recycleView, "field 'recycleView'");
        target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
        // These three ids must stay in step with the @Bind annotations on VisitorListActivity.
        target.btAddVisitor = finder.castView((View) finder.findRequiredView(source, R.id.bt_add_visitor, "field 'btAddVisitor'"), R.id.bt_add_visitor, "field 'btAddVisitor'");
    }

    @Override
    public void unbind(T target) {
        target.recycleView = null;
        target.swipeRefreshLayout = null;
        target.btAddVisitor = null;
    }
}
