/* Stand-in for the MilaVex ad SDK (not served by any registry): native ad view events. */
package com.milavex.sdk.api;

public interface NativeAdEventListener {

    void onAdExposed();

    void onAdClicked();

    void onAdRenderFail(AdError adError);
}
