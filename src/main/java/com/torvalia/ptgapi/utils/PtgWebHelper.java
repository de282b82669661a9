/*
 * Loads a landing page into an AdvancedWebView through a WebInterface created when InnerManager
 * delivers its class, with WebManager as the fallback. resume, pause, activityResult and destroy
 * forward to that instance and return quietly while it is null, which covers the time before
 * loading finishes and after destroy. getLandUrl reads the page address from an Intent under
 * LAND_URL.
 */
package com.torvalia.ptgapi.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;

import com.torvalia.adsdk.lib.helper.core.WebManager;
import com.torvalia.adsdk.lib.helper.interfaces.WebInterface;
import com.torvalia.adsdk.lib.utils.inner.ILoadCallback;
import com.torvalia.adsdk.lib.utils.inner.InnerManager;
import com.torvalia.adsdk.lib.utils.ot.TtUtils;
import com.torvalia.ptgapi.widget.titlebar.PtgTitleBarWeb;
import com.torvalia.ptgapi.widget.web.AdvancedWebView;

import java.lang.reflect.Constructor;

/**
 * Ptg落地页通用的工具类
 * 作用： 1）加载url, 2)生命周期方法  3）页面结果回调
 */
public class PtgWebHelper {

    public WebInterface webInterface;

    public static final String LAND_URL = "url";

    public void loadUrl(final Activity activity, final PtgTitleBarWeb titleBarWeb,
                        final AdvancedWebView advancedWebView, final ProgressBar myProgressBar, final String url) {
        // A null web view returns before any load, so webInterface stays null and the other
        // methods stay no-ops.
        if (advancedWebView == null) {
            return;
        }

        InnerManager.get(TtUtils.getContent("WebManager"), new ILoadCallback<Class<?>>() {
            @Override
            public void onLoad(Class<?> clazz) {
                try {
                    if (clazz != null) {
                        Constructor<?> defaultConstructor = clazz.getConstructor();
                        webInterface = (WebInterface) defaultConstructor.newInstance();
                    } else {
                        webInterface = new WebManager();
                    }
                } catch (Exception e) {
                    webInterface = new WebManager();
                }
                webInterface.init(activity, titleBarWeb, advancedWebView, myProgressBar, url);
            }
        });
    }

    public void resume() {
        if (webInterface == null) {
            return;
        }
        webInterface.resume();
    }

    public void pause() {
        if (webInterface == null) {
            return;
        }
        webInterface.pause();
    }

    public void destroy() {
        if (webInterface == null) {
            return;
        }
        webInterface.destroy();
        // Cleared so repeated destroy calls and later lifecycle calls do nothing.
        webInterface = null;
    }

    /**
     * Returns the "url" extra, which is null when the Intent has no such extra. A null Intent
     * throws inside the try and leaves the empty string.
     */
    public String getLandUrl(Intent data) {
        String url = "";
        try {
            url = data.getStringExtra(PtgWebHelper.LAND_URL);
        } catch (Exception e) {
        }
        return url;
    }

    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (webInterface == null) {
            return;
        }
        webInterface.onActivityResult(requestCode, resultCode, data);

    }
}
