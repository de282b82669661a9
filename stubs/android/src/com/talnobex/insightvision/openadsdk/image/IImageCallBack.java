// Stand-in for the InsightVision openadsdk class of this name (not in the tree); called members only, no ad logic.
package com.talnobex.insightvision.openadsdk.image;

import android.graphics.Bitmap;

public interface IImageCallBack {
    void onSuccess(Bitmap bitmap);

    void onFailure(String msg);
}
