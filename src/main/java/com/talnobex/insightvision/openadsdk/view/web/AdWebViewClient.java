/*
 * A navigation client for WebViewActivity that sorts each URL by a decoded prefix. Matching URLs
 * load in the WebView; other URLs are handed to the activity to be opened as an intent, but only
 * while the SplashAdWebView allows external apps or the activity still marks its page as loading.
 * It keeps the activity's loadState in step: 1 after a URL loaded in place, 0 after an external
 * launch, and 2 when a page starts without that check, which also turns external launches off. It
 * shows the progress bar while a page loads and hides it on finish or error.
 */
package com.talnobex.insightvision.openadsdk.view.web;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnobex.insightvision.openadsdk.SplashAdWebView;

import internal.util.StringUtil;

public final class AdWebViewClient extends WebViewClient {
    private final WebViewActivity activity;

    public AdWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.d(StringUtil.decode("XfcWjfxBdujwjuz"), StringUtil.decode("tipvmePwfssjefVsmMpbejoh!vsm!;!") + url);
        if (!url.startsWith(StringUtil.decode("iuuq"))) {
            // With no permission and pageLoading already cleared, the URL is swallowed: returning
            // true stops the WebView from loading it and no app is opened.
            if (!((SplashAdWebView) webView).allowedToCallExternalApp && !WebViewActivity.isPageLoading(activity)) {
                return true;
            }
            WebViewActivity.openExternalApp(activity, url, webView);
            WebViewActivity.setLoadState(activity,0);
            return true;
        }
        // Marks an in-place navigation so onPageStarted below leaves the external-app permission
        // as it is.
        WebViewActivity.setLoadState(activity,1);
        return false;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // Any start not preceded by an in-place URL from shouldOverrideUrlLoading lands here, such
        // as the first loadUrl from onCreate, where loadState is still 0.
        if (WebViewActivity.getLoadState(activity) != 1) {
            WebViewActivity.setLoadState(activity,2);
            WebViewActivity.getWebView(activity).setAllowedToCallExternalApp(false);
        }
        super.onPageStarted(webView, str, bitmap);
        if (WebViewActivity.getProgressBar(activity) != null) {
            // 0 is View.VISIBLE; the 4 used below is View.INVISIBLE, which keeps the bar's layout
            // space.
            WebViewActivity.getProgressBar(activity).setVisibility(0);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        if (WebViewActivity.getProgressBar(activity) != null) {
            WebViewActivity.getProgressBar(activity).setVisibility(4);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        if (WebViewActivity.getProgressBar(activity) != null) {
            WebViewActivity.getProgressBar(activity).setVisibility(4);
        }
    }
}
