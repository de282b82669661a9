/*
 * Landscape reward video screen that overrides the parent's layout hook to request landscape
 * before setting its own layout.
 */
package cj.mobile.fw.activity;

import android.content.pm.ActivityInfo;

import cj.mobile.adsdk.lib.R;

public class PtgRewardVideoLandscapeActivity extends PtgRewardVideoPortraitActivity {

    @Override
    public final void setPortraitLayout() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.fw_activity_reward_video_landscape);
    }
}
