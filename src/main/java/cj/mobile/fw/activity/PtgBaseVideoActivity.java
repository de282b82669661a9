/*
 * Base for the full-screen video ad activities. onCreate removes the title bar and requests
 * fullscreen and hardware acceleration. initViews binds each view of the reward layout to a public
 * field for subclasses to use: the top bar, video player, bottom bar, app information rows and end
 * card. It also places the ad logo in the top bar and in the end card. onHookReady is an empty
 * hook that subclasses may override.
 */
package cj.mobile.fw.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ad.mobile.AdLogoHelper;
import cj.mobile.adsdk.lib.R;
import cj.mobile.fw.component.reward.PtgRoundedImageView;
import cj.mobile.fw.component.videoplayer.NiceVideoPlayer;
import cj.mobile.fw.widget.PtgRoundLinearLayout;

public abstract class PtgBaseVideoActivity extends Activity {
    /**
     * Every view field stays null until initViews runs, and any one stays null if the layout lacks
     * its id.
     */
    public FrameLayout rewardRoot;
    public ProgressBar playableLoadingBar;
    public FrameLayout videoRewardContainer;
    public PtgRoundLinearLayout closeLayout;
    public ImageView rewardIcon;
    public TextView topCountdownText;
    public ImageView topMuteIcon;
    public NiceVideoPlayer videoPlayer;
    public LinearLayout bottomBar;
    public PtgRoundedImageView bottomBarIcon;
    public TextView bottomBarTitle;
    public TextView bottomBarSubtitle;
    public LinearLayout appLayout;
    public TextView appCompanyText;
    public TextView appVersionText;
    public TextView appFunctionText;
    public TextView appAuthorityText;
    public TextView appPrivacyText;
    public TextView rewardDownloadText;
    public ImageView coverImage;
    public LinearLayout shakeLayout;
    /**
     * Views prefixed finished belong to the end card and mirror the in-video ones above them:
     * icon, title, subtitle, app information rows, download button and shake area.
     */
    public LinearLayout finishedLayout;
    public PtgRoundedImageView finishedAdIcon;
    public TextView finishedTitleText;
    public TextView finishedSubtitleText;
    public LinearLayout finishedAppLayout;
    public TextView finishedAppCompanyText;
    public TextView finishedAppVersionText;
    public TextView finishedAppFunctionText;
    public TextView finishedAppAuthorityText;
    public TextView finishedAppPrivacyText;
    public TextView finishedDownloadText;
    public LinearLayout finishedShakeLayout;

    /**
     * findViewById searches the activity's content view, so this must run after a layout
     * containing these ids has been set.
     */
    private void initViews() {
        rewardRoot = findViewById(R.id.ptg_reward_root);
        playableLoadingBar = findViewById(R.id.ptg_reward_playable_loading);
        coverImage = findViewById(R.id.ptg_cover);
        videoRewardContainer = findViewById(R.id.ptg_video_reward_container);
        closeLayout = findViewById(R.id.ptg_close_layout);
        rewardIcon = findViewById(R.id.ptg_reward_icon);
        topCountdownText = findViewById(R.id.ptg_top_countdown);
        topMuteIcon = findViewById(R.id.ptg_top_mute);
        videoPlayer = findViewById(R.id.ptgVideoNiceVideoPlayer);
        bottomBar = findViewById(R.id.ptg_bottom_bar);
        bottomBarIcon = findViewById(R.id.ptg_bottom_bar_icon);
        bottomBarTitle = findViewById(R.id.ptg_bottom_bar_title);
        bottomBarSubtitle = findViewById(R.id.ptg_bottom_bar_subtitle);
        appLayout = findViewById(R.id.ptg_app_layout);
        appCompanyText = findViewById(R.id.ptg_app_company_tv);
        appVersionText = findViewById(R.id.ptg_app_version_tv);
        appFunctionText = findViewById(R.id.ptg_app_function_tv);
        appAuthorityText = findViewById(R.id.ptg_app_authority_tv);
        appPrivacyText = findViewById(R.id.ptg_app_privacy_tv);
        rewardDownloadText = findViewById(R.id.ptg_reward_ad_download);
        shakeLayout = findViewById(R.id.ptg_shake_layout);
        finishedLayout = findViewById(R.id.ptg_finished_layout);
        finishedAdIcon = findViewById(R.id.ptg_finished_ad_icon);
        finishedTitleText = findViewById(R.id.ptg_finished_title);
        finishedSubtitleText = findViewById(R.id.ptg_finished_subtitle);
        finishedAppLayout = findViewById(R.id.ptg_finished_app_layout);
        finishedAppCompanyText = findViewById(R.id.ptg_finished_app_company_tv);
        finishedAppVersionText = findViewById(R.id.ptg_finished_app_version_tv);
        finishedAppFunctionText = findViewById(R.id.ptg_finished_app_function_tv);
        finishedAppAuthorityText = findViewById(R.id.ptg_finished_app_authority_tv);
        finishedAppPrivacyText = findViewById(R.id.ptg_finished_app_privacy_tv);
        finishedDownloadText = findViewById(R.id.ptg_finished_download);
        finishedDownloadText = findViewById(R.id.ptg_finished_download);
        finishedShakeLayout = findViewById(R.id.ptg_finished_shake_layout);
        // If either logo container is missing, the lookup on null throws before any setAdLogo call
        // and the exception is ignored, so no logo is set while the bindings above are kept.
        try {
            // Both logo containers hold a child with the same id, so each logo is looked up inside
            // its own container rather than from the activity.
            LinearLayout topBarLogoLayout = findViewById(R.id.bar_logo_layout);
            LinearLayout endLogoLayout = findViewById(R.id.end_logo_layout);
            ImageView topAdLogo = topBarLogoLayout.findViewById(R.id.ptg_sdk_ad_logo_iv);
            ImageView endAdLogo = endLogoLayout.findViewById(R.id.ptg_sdk_ad_logo_iv);
            AdLogoHelper.setAdLogo(topAdLogo, 0);
            AdLogoHelper.setAdLogo(endAdLogo, 0);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before any content is added, so it runs right after
        // super.onCreate; any failure here is swallowed and the activity still starts.
        try {
            // 全屏无标题，开启硬件加速
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Throwable e) {
        }
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void onHookReady() {
    }
}
