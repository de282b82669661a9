/*
 * Landscape interstitial video page that reuses the portrait activity and changes only how the
 * orientation is locked.
 */
package cj.mobile.fw.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;

/**
 * 横版插屏视频页
 *
 */

public class PtgInteractionLandscapeActivity extends PtgInteractionPortraitActivity {
    @Override
    public final void lockOrientation() {
        // On API level 26 no orientation is requested; every other level forces landscape.
        if (Build.VERSION.SDK_INT == 26) {
            // API 26 上不锁定方向
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
