/*
 * Binds a VisitorCodeAdapter row holder. Each of the ten view fields is filled by finding its id
 * in the source view and casting the result to the field's type: the overlay, QR, face and share
 * images, the code, type, name, address and time texts, and the container for the code area. Every
 * lookup is required, so a layout missing any of these ids fails binding with that field's name in
 * the error. unbind sets all ten fields back to null, so the holder keeps no references to the
 * views.
 */
package com.calnovia.ehome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

public class VisitorCodeAdapter$ViewHolder$$ViewBinder<T extends VisitorCodeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // castView checks the found view against the field type, so iv_fore must be an ImageView
        // in the layout.
        target.ivFore = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_fore, "field 'ivFore'"), R.id.iv_fore, "field 'ivFore'");
        target.ivCode = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_code, "field 'ivCode'"), R.id.iv_code, "field 'ivCode'");
        target.ivFace = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_face, "field 'ivFace'"), R.id.iv_face, "field 'ivFace'");
        target.tvCode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'"), R.id.tv_code, "field 'tvCode'");
        target.tvTypeDes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_type_des, "field 'tvTypeDes'"), R.id.tv_type_des, "field 'tvTypeDes'");
        target.ivShare = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'"), R.id.iv_share, "field 'ivShare'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
        target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.layoutCode = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_code, "field 'layoutCode'"), R.id.layout_code, "field 'layoutCode'");
    }

    @Override
    public void unbind(T target) {
        target.ivFore = null;
        target.ivCode = null;
        target.ivFace = null;
        target.tvCode = null;
        target.tvTypeDes = null;
        target.ivShare = null;
        target.tvName = null;
        target.tvAddress = null;
        target.tvTime = null;
        target.layoutCode = null;
    }
}
