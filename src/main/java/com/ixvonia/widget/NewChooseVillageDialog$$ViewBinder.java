/*
 * Butter Knife view binder for NewChooseVillageDialog. bind looks up each required child view by
 * its layout id in source and writes it into the matching package-private field of target, casting
 * it to the field's declared type. unbind sets those same fifteen fields back to null. The field
 * names passed as strings appear only in the error raised when a required view is missing.
 */
package com.ixvonia.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.view.Indicator;
import com.calnovia.ehome.view.MyRecycleView;

public class NewChooseVillageDialog$$ViewBinder<T extends NewChooseVillageDialog> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source)
	{
		target.editSearch = finder.castView((View) finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'"),
				R.id.edit_search, "field 'editSearch'");
		target.indicator = finder.castView((View) finder.findRequiredView(source, R.id.indicator, "field 'indicator'"),
				R.id.indicator, "field 'indicator'");
		target.tvLocation = finder.castView((View) finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'"),
				R.id.tv_location, "field 'tvLocation'");
		target.tvHasChoose = finder.castView((View) finder.findRequiredView(source, R.id.tv_hasChoose, "field 'tvHasChoose'"),
				R.id.tv_hasChoose, "field 'tvHasChoose'");
		target.tvTips = finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'"),
				R.id.tv_tips, "field 'tvTips'");
		target.ivBack = finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"),
				R.id.iv_back, "field 'ivBack'");
		target.ivDelete = finder.castView((View) finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'"),
				R.id.iv_delete, "field 'ivDelete'");
		target.ivClose = finder.castView((View) finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'"),
				R.id.iv_close, "field 'ivClose'");
		// These two fields are declared as plain View, so no cast is needed; the result is only
		// used for setVisibility and setForeground.
		target.layoutRoot = (View) finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
		target.progressBar = (View) finder.findRequiredView(source, R.id.container_progress, "field 'progressBar'");

		target.listCity = finder.castView((View) finder.findRequiredView(source, R.id.list_city, "field 'listCity'"),
				R.id.list_city, "field 'listCity'");
		target.listArea = finder.castView((View) finder.findRequiredView(source, R.id.list_area, "field 'listArea'"),
				R.id.list_area, "field 'listArea'");
		target.listVillage = finder.castView((View) finder.findRequiredView(source, R.id.list_village, "field 'listVillage'"),
				R.id.list_village, "field 'listVillage'");
		target.listUnit = finder.castView((View) finder.findRequiredView(source, R.id.list_unit, "field 'listUnit'"),
				R.id.list_unit, "field 'listUnit'");
		target.listRoom = finder.castView((View) finder.findRequiredView(source, R.id.list_room, "field 'listRoom'"),
				R.id.list_room, "field 'listRoom'");
	}

	@Override
	public void unbind(T target)
	{
		target.editSearch = null;
		target.indicator = null;
		target.tvLocation = null;
		target.tvHasChoose = null;
		target.tvTips = null;
		target.ivBack = null;
		target.ivDelete = null;
		target.ivClose = null;
		target.layoutRoot = null;
		target.progressBar = null;

		target.listCity = null;
		target.listArea = null;
		target.listVillage = null;
		target.listUnit = null;
		target.listRoom = null;
	}
}
