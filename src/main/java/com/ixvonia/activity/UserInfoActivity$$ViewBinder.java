/*
 * Binds eight fields for a user info screen and wires three views to target.onViewClicked through
 * debouncing listeners. The avatar and fill-info views are stored on the target and also made
 * clickable. A third view is looked up by a numeric id only for its click. unbind nulls the eight
 * fields.
 */
package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnovia.ehome.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field and the click, so the error text names both and a
        // missing view reports them together.
        view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onViewClicked'");
        // The cast view and the view that gets the listener are the same object, so the field and
        // the click target are one view.
        target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvMobile = finder.castView(finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'"), R.id.tv_mobile, "field 'tvMobile'");
        target.tvVillageName = finder.castView(finder.findRequiredView(source, R.id.tv_village_name, "field 'tvVillageName'"), R.id.tv_village_name, "field 'tvVillageName'");
        target.tvBuilding = finder.castView(finder.findRequiredView(source, R.id.tv_building, "field 'tvBuilding'"), R.id.tv_building, "field 'tvBuilding'");
        target.tvUserType = finder.castView(finder.findRequiredView(source, R.id.tv_user_type, "field 'tvUserType'"), R.id.tv_user_type, "field 'tvUserType'");
        view = finder.findRequiredView(source, R.id.tv_fill_info, "field 'tvFillInfo' and method 'onViewClicked'");
        target.tvFillInfo = finder.castView(view, R.id.tv_fill_info, "field 'tvFillInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFillStatus = finder.castView(finder.findRequiredView(source, R.id.tv_fill_status, "field 'tvFillStatus'"), R.id.tv_fill_status, "field 'tvFillStatus'");
        // This view has no field; it lives only in the reused local variable while its listener is
        // attached.
        view = finder.findRequiredView(source, 2131297078, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared here; the three click listeners stay set on their views.
        target.ivUser = null;
        target.tvName = null;
        target.tvMobile = null;
        target.tvVillageName = null;
        target.tvBuilding = null;
        target.tvUserType = null;
        target.tvFillInfo = null;
        target.tvFillStatus = null;
    }
}
