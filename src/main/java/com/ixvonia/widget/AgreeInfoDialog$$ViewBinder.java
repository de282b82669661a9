/*
 * Binds the agreement dialog's title, two buttons and three content text views to their ids,
 * casting each to its field type. On unbind all six fields are set back to null.
 */
package com.ixvonia.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

public class AgreeInfoDialog$$ViewBinder<T extends AgreeInfoDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // Each findRequiredView call fails with the quoted field description when the layout lacks
        // that id, so binding stops at the first absent view and the later fields stay unset.
        target.commonTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.common_title, "field 'commonTitle'"), R.id.common_title, "field 'commonTitle'");
        target.leftBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.left_btn, "field 'leftBtn'"), R.id.left_btn, "field 'leftBtn'");
        target.rightBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'"), R.id.right_btn, "field 'rightBtn'");
        target.commonContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.common_content, "field 'commonContent'"), R.id.common_content, "field 'commonContent'");
        target.commonContent1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.common_content1, "field 'commonContent1'"), R.id.common_content1, "field 'commonContent1'");
        target.commonContent2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.common_content2, "field 'commonContent2'"), R.id.common_content2, "field 'commonContent2'");
    }

    @Override
    public void unbind(T target) {
        target.commonTitle = null;
        target.leftBtn = null;
        target.rightBtn = null;
        target.commonContent = null;
        target.commonContent1 = null;
        target.commonContent2 = null;
    }
}
