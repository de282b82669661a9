/*
 * Copies view references from an inflated layout into the fields of a VisitorDetailActivity and
 * clears them again. bind looks up each of fourteen ids in source through the finder and casts
 * each view to its field's declared type. unbind sets the same fourteen fields back to null. Each
 * field is written here by name, so the fields and ids must match the @Bind annotations on the
 * activity one for one.
 */
package com.calnovia.ehome.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

/**
 * The activity's bound fields have no access modifier and are written directly, so this binder
 * must stay in the same package as VisitorDetailActivity.
 */
public class VisitorDetailActivity$$ViewBinder<T extends VisitorDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when an id is absent from source instead of returning null, and
        // the quoted description names the field in that failure; castView then converts the view
        // to the TextView or LinearLayout that the target field requires.
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvMobile = finder.castView((View) finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'"), R.id.tv_mobile, "field 'tvMobile'");
        target.tvIdCard = finder.castView((View) finder.findRequiredView(source, R.id.tv_identity, "field 'tvIdCard'"), R.id.tv_identity, "field 'tvIdCard'");
        target.tvRelation = finder.castView((View) finder.findRequiredView(source, R.id.tv_relation, "field 'tvRelation'"), R.id.tv_relation, "field 'tvRelation'");
        target.tvSex = finder.castView((View) finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'"), R.id.tv_sex, "field 'tvSex'");
        target.tvNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'"), R.id.tv_num, "field 'tvNum'");
        target.tvDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
        target.tvAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
        target.tvRemark = finder.castView((View) finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'"), R.id.tv_remark, "field 'tvRemark'");
        target.layoutIdentity = finder.castView((View) finder.findRequiredView(source, R.id.layout_identity, "field 'layoutIdentity'"), R.id.layout_identity, "field 'layoutIdentity'");
        target.layoutRelation = finder.castView((View) finder.findRequiredView(source, R.id.layout_relation, "field 'layoutRelation'"), R.id.layout_relation, "field 'layoutRelation'");
        target.layoutSex = finder.castView((View) finder.findRequiredView(source, R.id.layout_sex, "field 'layoutSex'"), R.id.layout_sex, "field 'layoutSex'");
        target.layoutVisitorCount = finder.castView((View) finder.findRequiredView(source, R.id.layout_visitor_count, "field 'layoutVisitorCount'"), R.id.layout_visitor_count, "field 'layoutVisitorCount'");
        target.layoutRemark = finder.castView((View) finder.findRequiredView(source, R.id.layout_remark, "field 'layoutRemark'"), R.id.layout_remark, "field 'layoutRemark'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the activity's references to its views, so any use of
        // them after this call throws NullPointerException.
        target.tvName = null;
        target.tvMobile = null;
        target.tvIdCard = null;
        target.tvRelation = null;
        target.tvSex = null;
        target.tvNum = null;
        target.tvDate = null;
        target.tvAddress = null;
        target.tvRemark = null;
        target.layoutIdentity = null;
        target.layoutRelation = null;
        target.layoutSex = null;
        target.layoutVisitorCount = null;
        target.layoutRemark = null;
    }
}
