/*
 * A full-screen activity that loads the URL from its intent extras into a SplashAdWebView, with a
 * progress bar, title text and close button. The two client classes read and change its fields
 * through the static accessors, so loadState, pageLoading and the web view's external-app
 * permission are shared state. Links that do not load in place go to tryOpenExternalApp, which
 * parses them as intent URIs and starts a matching activity if one resolves. Back steps through
 * the WebView history before closing the activity.
 */
package com.talnobex.insightvision.openadsdk.view.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnobex.appsdkdex.R;
import com.talnobex.insightvision.openadsdk.SplashAdWebView;

import internal.util.StringUtil;

/**
 * 落地页
 */
public class WebViewActivity extends Activity {
    public String url;
    public SplashAdWebView webView;
    /**
     * 0 before the first load or after an external launch, 1 when the last URL loads in place, 2
     * when a page started without that check; written by AdWebViewClient.
     */
    public int loadState;
    /**
     * True from onCreate until tryOpenExternalApp runs, whatever it finds; while true,
     * AdWebViewClient still lets links that do not load in place be launched.
     */
    public boolean pageLoading = false;
    public ProgressBar progressBar;
    public TextView titleView;
    public ImageView closeView;

    /**
     * Returns the value it stored, so a caller can use the assignment as an expression.
     */
    public static int setLoadState(WebViewActivity activity, int state) {
        activity.loadState = state;
        return state;
    }

    public static boolean isPageLoading(WebViewActivity activity) {
        return activity.pageLoading;
    }

    public static boolean openExternalApp(WebViewActivity activity, String url, View view) {
        return activity.tryOpenExternalApp(url, view);
    }

    public static ProgressBar getProgressBar(WebViewActivity activity) {
        return activity.progressBar;
    }

    public static int getLoadState(WebViewActivity activity) {
        return activity.loadState;
    }

    public static SplashAdWebView getWebView(WebViewActivity activity) {
        return activity.webView;
    }

    public static TextView getTitleView(WebViewActivity activity) {
        return activity.titleView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before loading, so links met during the first page load can still launch external
        // apps.
        pageLoading = true;
        // Has to come before setContentView, since requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fanti_activity_webview);

        webView = findViewById(R.id.insight_webview);
        // Read with a decoded key; if the extra is absent, url is null and is passed to loadUrl as
        // it is.
        url = getIntent().getStringExtra(StringUtil.decode("vsm"));

        progressBar = findViewById(R.id.ad_detail_uc_progress);
        titleView = findViewById(R.id.ad_webview_custom_title_txt);
        closeView = findViewById(R.id.ad_web_close_view);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webView.clearCache(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSetting.setDatabaseEnabled(false);
        webSetting.setDatabasePath(this.getApplicationInfo().dataDir + StringUtil.decode(("0mpdbmtupsbhf")));
        webSetting.setGeolocationEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);

        // Reset before the clients are attached, so the first onPageStarted sees a value other
        // than 1.
        loadState = 0;
        webView.setWebViewClient(new AdWebViewClient(this));
        webView.setWebChromeClient(new AdWebChromeClient(this));
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back turns off external launches for whatever page is shown next, whether it steps back
        // in history or closes the activity.
        webView.setAllowedToCallExternalApp(false);
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns true only when the URI parsed, resolved to an activity and that activity was
     * started; parse errors and failures to start are caught and give false.
     */
    public final boolean tryOpenExternalApp(String parserUrl, View view) {
        boolean success = false;
        try {
            boolean resolved = true;
            Intent intent = Intent.parseUri(parserUrl, Intent.URI_INTENT_SCHEME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addCategory(StringUtil.decode("boespje/joufou/dbufhpsz/CSPXTBCMF"));
            // With component and selector cleared, the target is chosen only by the intent's
            // action, data and categories, not by a class named in the URI.
            intent.setComponent(null);
            intent.setSelector(null);
            if (intent != null &&
                    getPackageManager().resolveActivity(intent, 0) != null) {
                startActivity(intent);
            } else {
                resolved = false;
            }
            // Runs after either outcome, so a single attempt ends both the first-load allowance
            // and the web view's permission.
            pageLoading = false;
            ((SplashAdWebView) view).setAllowedToCallExternalApp(false);
            success = resolved;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }
}
