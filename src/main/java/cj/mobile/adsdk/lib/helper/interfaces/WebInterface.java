package cj.mobile.adsdk.lib.helper.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;

import androidx.annotation.Keep;

import cj.mobile.fw.widget.titlebar.PtgTitleBarWeb;
import cj.mobile.fw.widget.web.AdvancedWebView;

/**
 *
 * Advanced WebView
 *
 */
public interface WebInterface {

    /**
     * Show web content
     *
     * @param activity Call context
     * @param titleBar Web page titleBar
     * @param mWebView Web view
     * @param progressBar Web page progress indicator bar
     * @param link Web url
     */
    @Keep
    void it(Activity activity, PtgTitleBarWeb titleBar, AdvancedWebView mWebView, ProgressBar progressBar, String link);

    /**
     * Activity Event: onResume
     */
    @Keep
    void oR();

    /**
     * Activity Event: onActivityResult
     *
     * @param requestCode The request code
     * @param resultCode Result code
     * @param data Result data
     */
    @Keep
    void oAr(int requestCode, int resultCode, Intent data);

    /**
     * Activity Event: onPause
     */
    @Keep
    void oP();

    /**
     * Activity Event: onDestroy
     */
    @Keep
    void oDy();
}
