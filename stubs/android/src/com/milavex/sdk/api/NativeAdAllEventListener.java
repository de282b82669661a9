/* Stand-in for the MilaVex ad SDK (not served by any registry): native ad view events plus close. */
package com.milavex.sdk.api;

import android.view.View;

public interface NativeAdAllEventListener extends NativeAdEventListener {

    void onAdClose(View closeView);
}
