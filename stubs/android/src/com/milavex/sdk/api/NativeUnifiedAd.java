/* Stand-in for the MilaVex ad SDK (not served by any registry): native (feed) ad loader.
 * There is no ad server: loadAd answers "no ad" through onAdError, posted on the main Looper. */
package com.milavex.sdk.api;

import android.os.Handler;
import android.os.Looper;

public class NativeUnifiedAd {

    private final AdRequest request;
    private final NativeAdLoadListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public NativeUnifiedAd(AdRequest request, NativeAdLoadListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdError(AdError.ERROR_NO_AD);
                }
            }
        });
    }

    public void destroyAd() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
