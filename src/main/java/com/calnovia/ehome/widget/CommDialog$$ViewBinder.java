/*
 * Copies the six views of the dialog layout into CommDialog's package-private fields when
 * ButterKnife.bind(this, contentView) runs in its constructor, and clears them again in unbind.
 * Each lookup goes through findRequiredView, so bind throws if the layout lacks one of these ids
 * or castView meets a view of another type. The exception names the field given in the description
 * string.
 */
package com.calnovia.ehome.widget;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

public class CommDialog$$ViewBinder<T extends CommDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The report line and the divider are plain View fields, so they skip castView.
        target.umengCommReportLine = finder.findRequiredView(source, R.id.umeng_comm_report_line, "field 'umengCommReportLine'");
        target.dialogTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.dialog_title, "field 'dialogTitle'"), R.id.dialog_title, "field 'dialogTitle'");
        target.umengCommReportCommentTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.umeng_comm_report_comment_tv, "field 'umengCommReportCommentTv'"), R.id.umeng_comm_report_comment_tv, "field 'umengCommReportCommentTv'");
        target.cancelTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv'"), R.id.cancel_tv, "field 'cancelTv'");
        target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.confirmTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv'"), R.id.confirm_tv, "field 'confirmTv'");
    }

    @Override
    public void unbind(T target) {
        target.umengCommReportLine = null;
        target.dialogTitle = null;
        target.umengCommReportCommentTv = null;
        target.cancelTv = null;
        target.line = null;
        target.confirmTv = null;
    }
}
