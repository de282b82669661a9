/*
 * Dismisses the mobile-data confirmation dialog without starting the download, only filling the
 * owning activity's report parameters.
 */
package com.talnobex.insightvision.openadsdk.download;

import android.view.View;

import sdk.core.ConfirmDialog;

public final class CancelClickListener implements View.OnClickListener {
    public final DownloadAppActivity this$0;
    public final ConfirmDialog dialog;

    public CancelClickListener(DownloadAppActivity $this, ConfirmDialog dialog) {
        this.this$0 = $this;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // A no-op when an earlier click already built the report map.
        DownloadAppActivity.fillParams(this$0, this$0.dataFilter);
        dialog.dismiss();
    }
}
