/*
 * Confirms the mobile-data dialog: fills report parameters, marks the confirmation as given, runs
 * the download item's action if one exists, then dismisses the dialog.
 */
package com.talnobex.insightvision.openadsdk.download;

import android.view.View;

import sdk.core.ConfirmDialog;

public final class ConfirmClickListener implements View.OnClickListener {
    public final DownloadAppActivity this$0;
    public final ConfirmDialog dialog;

    public ConfirmClickListener(DownloadAppActivity $this, ConfirmDialog dialog) {
        this.this$0 = $this;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        DownloadAppActivity.fillParams(this$0, this$0.dataFilter);
        // Setting confirmShown makes later download-button taps start directly instead of opening
        // this dialog again.
        DownloadAppActivity.markConfirmShown(this$0);
        if (DownloadAppActivity.getDownloadItem(this$0) != null) {
            DownloadAppActivity.getDownloadItem(this$0).performAction();
        }
        dialog.dismiss();
    }
}
