/*
 * Assigns the thirteen views of OpenLogAdapter.ViewHolder from an inflated row and nulls them all
 * again on unbind. Each lookup names its field in the failure message, so a missing id or a view
 * of the wrong class points straight at the field that could not be filled.
 */
package com.calnovia.ehome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

public class OpenLogAdapter$ViewHolder$$ViewBinder<T extends OpenLogAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fields declared as plain View take the found view directly; only fields with a narrower
        // type go through castView.
        view = (View) finder.findRequiredView(source, R.id.layout_info, "field 'layoutInfo'");
        target.layoutInfo = view;
        view = (View) finder.findRequiredView(source, R.id.view_div, "field 'viewDiv'");
        target.viewDiv = view;
        view = (View) finder.findRequiredView(source, R.id.line_date_top, "field 'lineDateTop'");
        target.lineDateTop = view;
        view = (View) finder.findRequiredView(source, R.id.line_date_bottom, "field 'lineDateBottom'");
        target.lineDateBottom = view;
        view = (View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        // castView checks that the found view fits the field's type and reports the quoted field
        // name if it does not.
        target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = (View) finder.findRequiredView(source, R.id.layout_date, "field 'layoutDate'");
        // layoutDate is typed RelativeLayout here, so the layout must use that class for
        // layout_date.
        target.layoutDate = (RelativeLayout) finder.castView(view, R.id.layout_date, "field 'layoutDate'");
        view = (View) finder.findRequiredView(source, R.id.line_record, "field 'lineRecord'");
        target.lineRecord = view;
        view = (View) finder.findRequiredView(source, R.id.iv_door, "field 'ivDoor'");
        target.ivDoor = (ImageView) finder.castView(view, R.id.iv_door, "field 'ivDoor'");
        view = (View) finder.findRequiredView(source, R.id.tv_time_record, "field 'tvTime'");
        // The field tvTime is bound to the tv_time_record id, not to an id that matches the field
        // name.
        target.tvTime = (TextView) finder.castView(view, R.id.tv_time_record, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_door_name, "field 'tvDoorName'");
        target.tvDoorName = (TextView) finder.castView(view, R.id.tv_door_name, "field 'tvDoorName'");
        view = (View) finder.findRequiredView(source, R.id.tv_village_name, "field 'tvVillageName'");
        target.tvVillageName = (TextView) finder.castView(view, R.id.tv_village_name, "field 'tvVillageName'");
    }

    @Override
    public void unbind(T target) {
        // Clears all thirteen fields that bind set, so the holder drops its references to the
        // row's views.
        target.layoutInfo = null;
        target.viewDiv = null;
        target.lineDateTop = null;
        target.lineDateBottom = null;
        target.tvDate = null;
        target.layoutDate = null;
        target.lineRecord = null;
        target.ivDoor = null;
        target.tvTime = null;
        target.tvStatus = null;
        target.tvName = null;
        target.tvDoorName = null;
        target.tvVillageName = null;
    }
}
