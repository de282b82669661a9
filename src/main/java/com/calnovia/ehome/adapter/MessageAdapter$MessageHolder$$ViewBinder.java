/*
 * Fills the four view fields of MessageAdapter.MessageHolder from an inflated row and clears them
 * again on unbind.
 */
package com.calnovia.ehome.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.view.CircleImageView;

public class MessageAdapter$MessageHolder$$ViewBinder<T extends MessageAdapter.MessageHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing, and
        // castView checks the view's type, so a layout mismatch shows up at bind time.
        view = (View) finder.findRequiredView(source, R.id.user_img_, "field 'userImg'");
        target.userImg = (CircleImageView) finder.castView(view, R.id.user_img_, "field 'userImg'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every bound field so the holder stops referencing the row's views.
        target.userImg = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.tvContent = null;
    }
}
