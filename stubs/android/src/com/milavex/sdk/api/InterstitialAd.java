/* Stand-in for the MilaVex ad SDK (not served by any registry): interstitial ad.
 * There is no ad server: loadAd answers "no ad" through onInterstitialAdLoadError, posted on the main Looper. */
package com.milavex.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class InterstitialAd {

    private final AdRequest request;
    private final InterstitialAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public InterstitialAd(AdRequest request, InterstitialAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onInterstitialAdLoadError(AdError.ERROR_NO_AD);
                }
            }
        });
    }

    public void showAd(Activity activity) {
        if (!destroyed && listener != null) {
            listener.onInterstitialAdShowError(AdError.ERROR_NO_AD);
        }
    }

    public int getBidPrice() {
        return 0;
    }

    public HashMap<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void destroyAd() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
