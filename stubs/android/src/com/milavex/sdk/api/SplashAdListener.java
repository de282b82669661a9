/* Stand-in for the MilaVex ad SDK (not served by any registry): splash ad callbacks. */
package com.milavex.sdk.api;

public interface SplashAdListener {

    void onAdLoadSuccess();

    void onAdCacheSuccess();

    void onSplashAdShow();

    void onSplashAdClick();

    void onSplashAdClose(boolean isPlayCompleteOrSkip);

    void onSplashAdLoadFail(AdError adError);

    void onSplashAdShowError(AdError adError);
}
