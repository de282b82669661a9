/* Stand-in for the MilaVex ad SDK (not served by any registry): native ad load callbacks. */
package com.milavex.sdk.api;

import java.util.List;

public interface NativeAdLoadListener {

    void onAdLoad(List<NativeAdData> adDataList);

    void onAdError(AdError error);
}
