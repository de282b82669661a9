/*
 * Wires a screen's fields to views in its inflated layout through ButterKnife's Finder. bind looks
 * up each required id in the source, casts the view to the field's declared type and assigns it on
 * the target. unbind sets the same fields back to null. bind has to run after the layout exists
 * and before any field is read. After unbind, every field is null, so code that touches them then
 * meets null references. No click listeners are attached here, so this screen handles its taps
 * elsewhere.
 */
package com.ixvonia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.view.StatusBarView;
import com.ixvonia.widget.banner.CardSlidePanel;

/**
 * The bound on T lets one binder serve StartOTDoorHomeActivity or any subclass of it, since only
 * fields declared on that class are written.
 */
public class StartOTDoorHomeActivity$$ViewBinder<T extends StartOTDoorHomeActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView raises an error carrying the quoted text when the id is absent from the
        // source, and castView raises one when the found view is not of the field's type.
        target.ivMine = finder.castView(finder.findRequiredView(source, R.id.iv_mine, "field 'ivMine'"), R.id.iv_mine, "field 'ivMine'");
        target.openTimeTv = finder.castView(finder.findRequiredView(source, R.id.open_time_tv, "field 'openTimeTv'"), R.id.open_time_tv, "field 'openTimeTv'");
        target.pointLayout = finder.castView(finder.findRequiredView(source, R.id.point_layout, "field 'pointLayout'"), R.id.point_layout, "field 'pointLayout'");
        // nullBg skips castView and takes the plain View that the lookup returns, so its field is
        // typed as a View or a supertype of the view.
        target.nullBg = finder.findRequiredView(source, R.id.null_bg, "field 'nullBg'");
        target.bannerView = finder.castView(finder.findRequiredView(source, R.id.banner_view, "field 'bannerView'"), R.id.banner_view, "field 'bannerView'");
        target.bannerRV = finder.castView(finder.findRequiredView(source, R.id.banner_rv, "field 'bannerRV'"), R.id.banner_rv, "field 'bannerRV'");
        target.doorNameTv = finder.castView(finder.findRequiredView(source, R.id.door_name_tv, "field 'doorNameTv'"), R.id.door_name_tv, "field 'doorNameTv'");
        target.sortIv = finder.castView(finder.findRequiredView(source, R.id.sort_iv, "field 'sortIv'"), R.id.sort_iv, "field 'sortIv'");
        target.bannerShareIv = finder.castView(finder.findRequiredView(source, R.id.banner_share_iv, "field 'bannerShareIv'"), R.id.banner_share_iv, "field 'bannerShareIv'");
        target.statusBarView = finder.castView(finder.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'"), R.id.statusBarView, "field 'statusBarView'");
        target.doorViewMain = finder.castView(finder.findRequiredView(source, R.id.door_view_main, "field 'doorViewMain'"), R.id.door_view_main, "field 'doorViewMain'");
        target.doorTopView = finder.castView(finder.findRequiredView(source, R.id.door_top_view, "field 'doorTopView'"), R.id.door_top_view, "field 'doorTopView'");
        target.centerLay = finder.castView(finder.findRequiredView(source, R.id.center_lay, "field 'centerLay'"), R.id.center_lay, "field 'centerLay'");
        target.flickLay = finder.castView(finder.findRequiredView(source, R.id.flick_lay, "field 'flickLay'"), R.id.flick_lay, "field 'flickLay'");
        target.lockImg = finder.castView(finder.findRequiredView(source, R.id.lock_img, "field 'lockImg'"), R.id.lock_img, "field 'lockImg'");
        target.ringImgDefault = finder.castView(finder.findRequiredView(source, R.id.ring_img_default, "field 'ringImgDefault'"), R.id.ring_img_default, "field 'ringImgDefault'");
        target.ringImg = finder.castView(finder.findRequiredView(source, R.id.ring_img, "field 'ringImg'"), R.id.ring_img, "field 'ringImg'");
        target.layoutOcDoor = finder.castView(finder.findRequiredView(source, R.id.layout_oc_door, "field 'layoutOcDoor'"), R.id.layout_oc_door, "field 'layoutOcDoor'");
        target.ivCloseDoor = finder.castView(finder.findRequiredView(source, R.id.iv_close_door, "field 'ivCloseDoor'"), R.id.iv_close_door, "field 'ivCloseDoor'");
        target.ivOpenDoor = finder.castView(finder.findRequiredView(source, R.id.iv_open_door, "field 'ivOpenDoor'"), R.id.iv_open_door, "field 'ivOpenDoor'");
        target.nullTopView = finder.castView(finder.findRequiredView(source, R.id.null_top_view, "field 'nullTopView'"), R.id.null_top_view, "field 'nullTopView'");
        // Each assignment is independent, but a missing id stops binding at that point, which
        // leaves every field after it unset.
        target.tvRefresh = finder.castView(finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'"), R.id.tv_refresh, "field 'tvRefresh'");
    }

    /**
     * Clears the 22 fields assigned in bind, one for one, so the target no longer holds references
     * to the views once the screen is torn down.
     */
    @Override
    public void unbind(T target) {
        target.ivMine = null;
        target.openTimeTv = null;
        target.pointLayout = null;
        target.nullBg = null;
        target.bannerView = null;
        target.bannerRV = null;
        target.doorNameTv = null;
        target.sortIv = null;
        target.bannerShareIv = null;
        target.statusBarView = null;
        target.doorViewMain = null;
        target.doorTopView = null;
        target.centerLay = null;
        target.flickLay = null;
        target.lockImg = null;
        target.ringImgDefault = null;
        target.ringImg = null;
        target.layoutOcDoor = null;
        target.ivCloseDoor = null;
        target.ivOpenDoor = null;
        target.nullTopView = null;
        target.tvRefresh = null;
    }
}
