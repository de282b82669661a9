/* Stand-in for the MilaVex ad SDK (not served by any registry): one loaded native ad.
 * The stand-in never loads an ad, so nothing implements this here. */
package com.milavex.sdk.api;

import android.view.View;

public interface NativeAdData {

    View getFeedView();

    void setNativeAdEventListener(NativeAdEventListener listener);

    void setNativeAdMediaListener(NativeAdMediaListener listener);

    interface NativeAdMediaListener {

        void onVideoStart();

        void onVideoLoad();

        void onVideoError(AdError adError);

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }
}
