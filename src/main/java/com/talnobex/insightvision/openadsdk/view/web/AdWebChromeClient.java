/*
 * A chrome client for WebViewActivity that copies the page's load progress into the activity's
 * progress bar and shows the page title in its title view. It reaches those views through
 * WebViewActivity's static accessors and does nothing while they are null.
 */
package com.talnobex.insightvision.openadsdk.view.web;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import internal.util.StringUtil;

public final class AdWebChromeClient extends WebChromeClient {
    private final WebViewActivity activity;

    public AdWebChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        if (WebViewActivity.getProgressBar(activity) != null) {
            WebViewActivity.getProgressBar(activity).setProgress(i);
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
        if (WebViewActivity.getTitleView(activity) != null) {
            if (!TextUtils.isEmpty(str)) {
                // Titles starting with the decoded prefix are not shown, so such a title leaves
                // the previous text in place.
                if (!str.startsWith(StringUtil.decode("iuuq"))) {
                    WebViewActivity.getTitleView(activity).setText(str);
                }
            }
        }
    }
}
