/*
 * Shows a web page in its own activity. `launch` starts it in a new task with the url and two
 * boolean extras. `onCreate` builds an `AdvancedWebView` in code and inserts it into the
 * container, then creates the `WebHelper` and reads the url from the intent. It then binds and
 * styles the title bar, and finally asks `AdLoader` for a proxy web manager, whose `WebHelper$1`
 * callback receives the helper, activity, title bar, web view, progress bar and url. That step
 * must follow `initTitleBar`, or the title bar and progress bar would still be null. Activity
 * results and destruction are forwarded to `webHelper.webInterface` while it is set.
 */
package cj.mobile.fw.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import ad.mobile.AdLoader;
import ad.mobile.ClassNames;
import ad.mobile.WebHelper;
import ad.mobile.WebHelper$1;
import ad.mobile.WindowHelper;
import cj.mobile.adsdk.lib.R;
import cj.mobile.adsdk.lib.utils.Logger;
import cj.mobile.fw.widget.titlebar.PtgTitleBarWeb;
import cj.mobile.fw.widget.web.AdvancedWebView;

public class PtgWebActivity extends Activity {

    public WebHelper webHelper;

    public PtgTitleBarWeb titleBar;
    public ProgressBar progressBar;

    public AdvancedWebView webView;
    public String url;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webHelper != null && webHelper.webInterface != null){
            webHelper.webInterface.oAr(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A window feature must be requested before `setContentView`, and any exception here
            // is ignored so the page still opens.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }catch (Exception ignored){
        }

        setContentView(R.layout.fw_activity_web);
        try {
            // Inserted at index 0, beneath the container's other children. If creation or
            // insertion throws, the activity logs and finishes before `webHelper` is created, so
            // the forwards that check `webHelper` are skipped.
            webView = new AdvancedWebView(this);
            FrameLayout frameLayout = findViewById(R.id.webContainer);
            frameLayout.addView(webView, 0);
        }catch (Exception ignored){
            Logger.e("PtgWebActivity", "webView create failed");
            if (!isFinishing()){
                finish();
            }
            return;
        }

        initWebHelper();
        initTitleBar();
        loadWebManager();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public static void launch(Context context, String url, boolean isF, boolean isNf) {
        try {
            Intent intent = new Intent(context, PtgWebActivity.class);
            // `FLAG_ACTIVITY_NEW_TASK` lets a non-activity context start this screen; any failure
            // to start it is silently dropped.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            intent.putExtra("isF", isF);
            intent.putExtra("isNf", isNf);
            context.startActivity(intent);
        }catch (Exception ignored){
        }
    }

    public static void start(Context context, String url) {
        PtgWebActivity.launch(context, url, false, false);
    }

    @Override
    public void onBackPressed() {
        // With a helper present, the web view decides first: when it returns false the press is
        // consumed, and only true lets the activity close.
        if (webHelper != null && !webView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The interface reference is cleared after `oDy`, so it is never called again.
        if (webHelper != null && webHelper.webInterface != null){
            webHelper.webInterface.oDy();
            webHelper.webInterface = null;
        }
    }

    private void initWebHelper() {
        webHelper = new WebHelper();
        url = WebHelper.getUrlFromIntent(getIntent());
    }

    private void loadWebManager(){
        // Skipped if creation already failed and the activity is finishing.
        if (webHelper != null && !isFinishing()){
            if (webView != null) {
                AdLoader.get(ClassNames.proxyClassName("WebManager"),
                        new WebHelper$1(webHelper, this, titleBar, webView, progressBar, url));
            }
        }
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.ptgTitleBar);
        progressBar = findViewById(R.id.ptgProgressBar);
        View leftBtn = titleBar.leftBtn;
        if (leftBtn != null) {
            leftBtn.setVisibility(View.GONE);
        }
        Window window = getWindow();
        WindowHelper.getInstance();
        // The title bar is fitted using the window's top inset so its content clears the status
        // bar.
        titleBar.fitStatusBar(window, WindowHelper.getTopInset(getWindow()));
        titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.fw_white));
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setOnClickListener(new PtgTitleBarWeb.OnTitleBarClickListener() {
            @Override
            public void onBackClicked() {
                // Closes only when there is no web view or the web view reports it did not handle
                // the back step.
                if (webView == null || webView.onBackPressed()) {
                    finish();
                }
            }

            @Override
            public void onCloseClicked() {
                finish();
            }

            @Override
            public void onRightClicked() {
            }
        });
    }
}
