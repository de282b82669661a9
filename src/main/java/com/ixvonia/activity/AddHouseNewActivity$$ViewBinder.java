/*
 * Connects the AddHouseNewActivity layout to the activity. bind looks up each required view by id
 * and casts it into the matching field. It also hooks three clickable views to the activity's
 * single onViewClicked handler, and unbind later clears the fields.
 */
package com.ixvonia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnovia.ehome.R;

public class AddHouseNewActivity$$ViewBinder<T extends AddHouseNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is missing from source, and the description string
        // names the field in that error, so the layout must contain every id bound here.
        View view = (View) finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
        target.tvMobile = (TextView) finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
        view = (View) finder.findRequiredView(source, R.id.tv_village, "field 'tvVillage'");
        target.tvVillage = (TextView) finder.castView(view, R.id.tv_village, "field 'tvVillage'");
        view = (View) finder.findRequiredView(source, R.id.tv_building, "field 'tvBuilding'");
        target.tvBuilding = (TextView) finder.castView(view, R.id.tv_building, "field 'tvBuilding'");
        view = (View) finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
        target.editName = (EditText) finder.castView(view, R.id.edit_name, "field 'editName'");
        view = (View) finder.findRequiredView(source, R.id.tv_user_type, "field 'tvUserType'");
        target.tvUserType = (TextView) finder.castView(view, R.id.tv_user_type, "field 'tvUserType'");
        ((View) finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.item_village, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.layout_user_type, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the view fields are cleared; the click listeners stay set on the views and still reach
     * target through them.
     */
    public void unbind(T target) {
        target.tvMobile = null;
        target.tvVillage = null;
        target.tvBuilding = null;
        target.editName = null;
        target.tvUserType = null;
    }
}
