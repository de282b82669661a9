/* Stand-in for the MilaVex ad SDK (not served by any registry): splash ad.
 * There is no ad server: loadAd answers "no ad" through onSplashAdLoadFail, posted on the main Looper. */
package com.milavex.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.HashMap;

public class SplashAd {

    private final AdRequest request;
    private final SplashAdListener listener;
    private final long timeout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public SplashAd(AdRequest request, SplashAdListener listener, long timeout) {
        this.request = request;
        this.listener = listener;
        this.timeout = timeout;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onSplashAdLoadFail(AdError.ERROR_NO_AD);
                }
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public int getBidPrice() {
        return 0;
    }

    public HashMap<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void showAd(ViewGroup container) {
        if (!destroyed && listener != null) {
            listener.onSplashAdShowError(AdError.ERROR_NO_AD);
        }
    }

    public void destroyAd() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
