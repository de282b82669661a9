// Stand-in for the InsightVision openadsdk class of this name (not in the tree); called members only, no ad logic.
package com.talnobex.insightvision.openadsdk.download;

import android.webkit.WebViewClient;

/** Web client of the download screen's detail page; keeps pages inside the web view. */
public class DetailWebViewClient extends WebViewClient {
    public final DownloadAppActivity activity;

    public DetailWebViewClient(DownloadAppActivity activity) {
        this.activity = activity;
    }
}
