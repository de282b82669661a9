// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

import android.content.Intent;

import cj.mobile.adsdk.lib.helper.interfaces.WebInterface;

public class WebHelper {
    public WebInterface webInterface;

    /** The page address PtgWebActivity.launch puts under "url". */
    public static String getUrlFromIntent(Intent intent) {
        return intent == null ? null : intent.getStringExtra("url");
    }
}
