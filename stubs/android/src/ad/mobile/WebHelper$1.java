// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ProgressBar;

import cj.mobile.adsdk.lib.helper.interfaces.WebInterface;
import cj.mobile.fw.widget.titlebar.PtgTitleBarWeb;
import cj.mobile.fw.widget.web.AdvancedWebView;

/** Installs the loaded web manager; without one the page is simply loaded in the web view. */
public class WebHelper$1 implements ResultCallback {
    public final WebHelper helper;
    public final Activity activity;
    public final PtgTitleBarWeb titleBar;
    public final AdvancedWebView webView;
    public final ProgressBar progressBar;
    public final String url;

    public WebHelper$1(WebHelper helper, Activity activity, PtgTitleBarWeb titleBar, AdvancedWebView webView, ProgressBar progressBar, String url) {
        this.helper = helper;
        this.activity = activity;
        this.titleBar = titleBar;
        this.webView = webView;
        this.progressBar = progressBar;
        this.url = url;
    }

    @Override
    public void onLoad(Object result) {
        if (result != null) {
            try {
                helper.webInterface = (WebInterface) ((Class<?>) result).getConstructor().newInstance();
                helper.webInterface.it(activity, titleBar, webView, progressBar, url);
                return;
            } catch (Exception ignored) {
            }
        }
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
