/*
 * Binds the eight views of DownloadProDialog, which are the same six ids as CommDialog's layout
 * plus a CircleProgressBar and the button row, and clears them all in unbind. Each view is
 * required, so the download layout must contain every id below with the expected view class, or
 * bind throws with the field's name.
 */
package com.calnovia.ehome.widget;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.ixvonia.view.CircleProgressBar;

public class DownloadProDialog$$ViewBinder<T extends DownloadProDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The report line, the divider and the action row are plain Views, so they need no cast.
        target.umengCommReportLine = finder.findRequiredView(source, R.id.umeng_comm_report_line, "field 'umengCommReportLine'");
        target.dialogTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.dialog_title, "field 'dialogTitle'"), R.id.dialog_title, "field 'dialogTitle'");
        target.umengCommReportCommentTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.umeng_comm_report_comment_tv, "field 'umengCommReportCommentTv'"), R.id.umeng_comm_report_comment_tv, "field 'umengCommReportCommentTv'");
        target.cancelTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv'"), R.id.cancel_tv, "field 'cancelTv'");
        target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.confirmTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv'"), R.id.confirm_tv, "field 'confirmTv'");
        // castView checks that the view under progress_bar is a CircleProgressBar before
        // setProgress can rely on it.
        target.progressBar = (CircleProgressBar) finder.castView(finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
        target.layoutAction = finder.findRequiredView(source, R.id.layout_action, "field 'layoutAction'");
    }

    @Override
    public void unbind(T target) {
        target.umengCommReportLine = null;
        target.dialogTitle = null;
        target.umengCommReportCommentTv = null;
        target.cancelTv = null;
        target.line = null;
        target.confirmTv = null;
        target.progressBar = null;
        target.layoutAction = null;
    }
}
