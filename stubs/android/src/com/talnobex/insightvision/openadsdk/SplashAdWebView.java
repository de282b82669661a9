// Stand-in for the InsightVision openadsdk class of this name (not in the tree); called members only, no ad logic.
package com.talnobex.insightvision.openadsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** Landing-page web view; remembers whether the page may open an outside app. */
public class SplashAdWebView extends WebView {
    public boolean allowedToCallExternalApp = true;

    public SplashAdWebView(Context context) {
        super(context);
    }

    public SplashAdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowedToCallExternalApp(boolean allowed) {
        this.allowedToCallExternalApp = allowed;
    }
}
