/*
 * Image-loader callback that puts the loaded app icon into the activity's logo view, or clears the
 * view when loading fails.
 */
package com.talnobex.insightvision.openadsdk.download;

import android.graphics.Bitmap;

import com.talnobex.insightvision.openadsdk.image.IImageCallBack;

import java.lang.ref.WeakReference;

public final class DownloadAppActivity$2 implements IImageCallBack {
    public final DownloadAppActivity this$0;
    public final WeakReference<DownloadAppActivity> activityRef;

    public DownloadAppActivity$2(DownloadAppActivity $this) {
        this$0 = $this;
        activityRef = new WeakReference<>(this$0);
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
        // Both callbacks look up the weakly held activity and skip the update when it was
        // collected or is finishing, so a late image never touches a closing screen.
        DownloadAppActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            DownloadAppActivity.getLogoView(this$0).setImageBitmap(bitmap);
        }
    }

    @Override
    public final void onFailure(String s) {
        DownloadAppActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            DownloadAppActivity.getLogoView(this$0).setImageBitmap(null);
        }
    }
}
