/* Stand-in for the MilaVex ad SDK (not served by any registry): interstitial ad callbacks. */
package com.milavex.sdk.api;

public interface InterstitialAdListener {

    void onInterstitialAdLoadSuccess();

    void onInterstitialAdLoadCached();

    void onInterstitialAdLoadError(AdError adError);

    void onInterstitialAdShow();

    void onInterstitialAdShowError(AdError adError);

    void onInterstitialAdPlayEnd();

    void onInterstitialAdClick();

    void onInterstitialAdClosed();
}
