/*
 * Shows a rewarded video ad in portrait. `launch` stores the ad data and slot in the shared
 * `AdCache` under the ad data's hash code, then starts this activity or the landscape one,
 * depending on the video config's screen type. On a fresh create, the activity sets the portrait
 * layout and asks `AdLoader` for a proxy implementation of `RewardVideoInterface`. If none arrives
 * or it cannot be built, the bundled `RewardVideoManager` is used instead. The chosen
 * implementation gets the activity and `rewardVideoCallback`, through which it can bind the views
 * (`iV`), read them back by getter and report readiness (`bPsd`); pause and resume are forwarded
 * to it, and `onHookReady` disposes of it and closes the activity.
 */
package cj.mobile.fw.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ad.mobile.AdCache;
import ad.mobile.AdData;
import ad.mobile.AdLoader;
import ad.mobile.AdLogoHelper;
import ad.mobile.ClassNames;
import ad.mobile.ResultCallback;
import ad.mobile.VideoConfig;
import cj.mobile.adsdk.lib.R;
import cj.mobile.adsdk.lib.helper.imp.RewardVideoManager;
import cj.mobile.adsdk.lib.helper.interfaces.RewardVideoCallback;
import cj.mobile.adsdk.lib.helper.interfaces.RewardVideoInterface;
import cj.mobile.adsdk.lib.model.AdSlot;
import cj.mobile.fw.component.reward.PtgRoundedImageView;
import cj.mobile.fw.component.videoplayer.NiceVideoPlayer;
import cj.mobile.fw.widget.PtgRoundLinearLayout;

import java.lang.reflect.Constructor;

/**
 * The view fields that the callback reads and assigns are not declared here, so they come from
 * `PtgBaseVideoActivity`.
 */
public class PtgRewardVideoPortraitActivity extends PtgBaseVideoActivity {

    /**
     * Null until the loader callback picks an implementation, and set back to null once
     * `onHookReady` disposes of it, so the lifecycle forwards below are skipped in both periods.
     */
    public RewardVideoInterface rewardVideo;

    /**
     * Orientation is locked before the layout is inflated, and `iV` later looks up every view in
     * this layout by id.
     */
    public void setPortraitLayout() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.fw_activity_reward_video_portrait);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A restored instance (non-null saved state) or a missing intent is not rebuilt; the
        // activity just finishes without loading an implementation.
        if (savedInstanceState == null && intent != null)
        {
            intent.getIntExtra("VIDEO_SCREEN_TYPE", 0);
            setPortraitLayout();

            // The loader is given the proxy class name and hands back its result as a plain
            // Object, which the inner overload treats as a Class.
            AdLoader.get(ClassNames.proxyClassName("RewardVideoManager"), new ResultCallback() {
                @Override
                public final void onLoad(Object arg) {
                    onLoad((Class<?>) arg);
                }

                // Prefer the loaded implementation, falling back to the built-in manager
                private void onLoad(Class<?> aClass) {
                    try {
                        if (aClass != null) {
                            // Requires a public no-argument constructor. Any reflection failure,
                            // and a ClassCastException if the class does not implement the
                            // interface, lands in the catch below and falls back to the bundled
                            // manager.
                            Constructor<?> constructor = aClass.getConstructor();
                            rewardVideo = (RewardVideoInterface) constructor.newInstance();
                        } else {
                            rewardVideo = new RewardVideoManager();
                        }
                    } catch (Exception e) {
                        rewardVideo = new RewardVideoManager();
                    }
                    // From here on the implementation drives the screen only through the callback,
                    // reaching views via its getters after `iV` has assigned them.
                    rewardVideo.it(PtgRewardVideoPortraitActivity.this, rewardVideoCallback);
                }
            });
        }else {
            finish();
        }
    }

    /**
     * The back press is swallowed, so the back key never closes the ad screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Returns 0 (portrait) for null data or a missing video config; `launch` repeats the same
     * logic inline.
     */
    public static int getScreenType(AdData adData) {
        if (adData != null) {
            VideoConfig videoConfig = adData.videoConfig;
            if (videoConfig != null) {
                return videoConfig.screenType;
            }
        }
        return 0;
    }

    public static void launch(Activity activity, AdData adData, AdSlot adSlot) {
        // If any argument is null, nothing is cached or started.
        if (!(activity != null && adData != null && adSlot != null)) return;
        int screenType = 0;
        if (adData != null && adData.videoConfig != null) {
            screenType = adData.videoConfig.screenType;
        }
        AdCache adCache = AdCache.getInstance();
        // Both maps are guarded by the ad data map's lock
        synchronized (adCache.adDataMap) {
            // The key is the ad's hash code as a string, e.g. hashCode 12345 gives "12345". The
            // same string is sent as `VIDEO_ADVERT_ID`, which ties the intent to both cache
            // entries. A later ad with an equal hash code replaces both entries.
            adCache.adDataMap.put(String.valueOf(adData.hashCode()), adData);
        }
        synchronized (adCache.adDataMap) {
            adCache.adSlotMap.put(String.valueOf(adData.hashCode()), adSlot);
        }
        Intent intent;
        // Only 0 selects portrait; any other value, such as 1, opens the landscape activity.
        if (screenType == 0) {
            intent = new Intent(activity, PtgRewardVideoPortraitActivity.class);
        } else {
            intent = new Intent(activity, PtgRewardVideoLandscapeActivity.class);
        }
        intent.putExtra("VIDEO_ADVERT_ID", String.valueOf(adData.hashCode()));
        intent.putExtra("VIDEO_SCREEN_TYPE", screenType);
        // Started from the caller's activity without `FLAG_ACTIVITY_NEW_TASK`, which is why an
        // Activity rather than a plain Context is required.
        activity.startActivity(intent);
    }

    /**
     * Bridge handed to the implementation: each getter returns the activity's current field, so it
     * yields whatever the field held before `iV` ran and the bound view afterwards.
     */
    public final RewardVideoCallback rewardVideoCallback = new RewardVideoCallback() {
        @Override
        public void bPsd() {
            // Readiness reported by the implementation goes through the same `onHookReady` path as
            // the activity itself.
            PtgRewardVideoPortraitActivity.this.onHookReady();
        }

        @Override
        public TextView gAat() {
            return PtgRewardVideoPortraitActivity.this.appAuthorityText;
        }

        @Override
        public TextView gAct() {
            return PtgRewardVideoPortraitActivity.this.appCompanyText;
        }

        @Override
        public TextView gAft() {
            return PtgRewardVideoPortraitActivity.this.appFunctionText;
        }

        @Override
        public LinearLayout gAl() {
            return PtgRewardVideoPortraitActivity.this.appLayout;
        }

        @Override
        public TextView gApt() {
            return PtgRewardVideoPortraitActivity.this.appPrivacyText;
        }

        @Override
        public TextView gAvt() {
            return PtgRewardVideoPortraitActivity.this.appVersionText;
        }

        @Override
        public LinearLayout gBb() {
            return PtgRewardVideoPortraitActivity.this.bottomBar;
        }

        @Override
        public PtgRoundedImageView gBbi() {
            return PtgRewardVideoPortraitActivity.this.bottomBarIcon;
        }

        @Override
        public TextView gBbst() {
            return PtgRewardVideoPortraitActivity.this.bottomBarSubtitle;
        }

        @Override
        public TextView gBbt() {
            return PtgRewardVideoPortraitActivity.this.bottomBarTitle;
        }

        @Override
        public ImageView gC() {
            return PtgRewardVideoPortraitActivity.this.coverImage;
        }

        @Override
        public TextView gFaat() {
            return PtgRewardVideoPortraitActivity.this.finishedAppAuthorityText;
        }

        @Override
        public TextView gFact() {
            return PtgRewardVideoPortraitActivity.this.finishedAppCompanyText;
        }

        @Override
        public TextView gFaft() {
            return PtgRewardVideoPortraitActivity.this.finishedAppFunctionText;
        }

        @Override
        public PtgRoundedImageView gFai() {
            return PtgRewardVideoPortraitActivity.this.finishedAdIcon;
        }

        @Override
        public LinearLayout gFal() {
            return PtgRewardVideoPortraitActivity.this.finishedAppLayout;
        }

        @Override
        public TextView gFapt() {
            return PtgRewardVideoPortraitActivity.this.finishedAppPrivacyText;
        }

        @Override
        public TextView gFavt() {
            return PtgRewardVideoPortraitActivity.this.finishedAppVersionText;
        }

        @Override
        public LinearLayout gFl() {
            return PtgRewardVideoPortraitActivity.this.finishedLayout;
        }

        @Override
        public LinearLayout gFsl() {
            return PtgRewardVideoPortraitActivity.this.finishedShakeLayout;
        }

        @Override
        public TextView gFst() {
            return PtgRewardVideoPortraitActivity.this.finishedSubtitleText;
        }

        @Override
        public TextView gFt() {
            return PtgRewardVideoPortraitActivity.this.finishedTitleText;
        }

        @Override
        public NiceVideoPlayer gNv() {
            return PtgRewardVideoPortraitActivity.this.videoPlayer;
        }

        @Override
        public TextView gRad() {
            return PtgRewardVideoPortraitActivity.this.rewardDownloadText;
        }

        @Override
        public ImageView gRi() {
            return PtgRewardVideoPortraitActivity.this.rewardIcon;
        }

        @Override
        public ProgressBar gRpl() {
            return PtgRewardVideoPortraitActivity.this.playableLoadingBar;
        }

        @Override
        public FrameLayout gRv() {
            return PtgRewardVideoPortraitActivity.this.rewardRoot;
        }

        @Override
        public LinearLayout gSl() {
            return PtgRewardVideoPortraitActivity.this.shakeLayout;
        }

        @Override
        public TextView gTcd() {
            return PtgRewardVideoPortraitActivity.this.topCountdownText;
        }

        @Override
        public PtgRoundLinearLayout gTcl() {
            return PtgRewardVideoPortraitActivity.this.closeLayout;
        }

        @Override
        public ImageView gTm() {
            return PtgRewardVideoPortraitActivity.this.topMuteIcon;
        }

        @Override
        public FrameLayout gVrc() {
            return PtgRewardVideoPortraitActivity.this.videoRewardContainer;
        }

        @Override
        public TextView getFdd() {
            return PtgRewardVideoPortraitActivity.this.finishedDownloadText;
        }

        // Binds every view field by id from the layout set in `setPortraitLayout`; it only finds
        // views after that `setContentView` call.
        @Override
        public void iV() {
            PtgRewardVideoPortraitActivity activity = PtgRewardVideoPortraitActivity.this;
            activity.rewardRoot = (FrameLayout) activity.findViewById(R.id.ptg_reward_root);
            activity.playableLoadingBar = (ProgressBar) activity.findViewById(R.id.ptg_reward_playable_loading);
            activity.coverImage = (ImageView) activity.findViewById(R.id.ptg_cover);
            activity.videoRewardContainer = (FrameLayout) activity.findViewById(R.id.ptg_video_reward_container);
            activity.closeLayout = (PtgRoundLinearLayout) activity.findViewById(R.id.ptg_close_layout);
            activity.rewardIcon = (ImageView) activity.findViewById(R.id.ptg_reward_icon);
            activity.topCountdownText = (TextView) activity.findViewById(R.id.ptg_top_countdown);
            activity.topMuteIcon = (ImageView) activity.findViewById(R.id.ptg_top_mute);
            activity.videoPlayer = (NiceVideoPlayer) activity.findViewById(R.id.ptgVideoNiceVideoPlayer);
            activity.bottomBar = (LinearLayout) activity.findViewById(R.id.ptg_bottom_bar);
            activity.bottomBarIcon = (PtgRoundedImageView) activity.findViewById(R.id.ptg_bottom_bar_icon);
            activity.bottomBarTitle = (TextView) activity.findViewById(R.id.ptg_bottom_bar_title);
            activity.bottomBarSubtitle = (TextView) activity.findViewById(R.id.ptg_bottom_bar_subtitle);
            activity.appLayout = (LinearLayout) activity.findViewById(R.id.ptg_app_layout);
            activity.appCompanyText = (TextView) activity.findViewById(R.id.ptg_app_company_tv);
            activity.appVersionText = (TextView) activity.findViewById(R.id.ptg_app_version_tv);
            activity.appFunctionText = (TextView) activity.findViewById(R.id.ptg_app_function_tv);
            activity.appAuthorityText = (TextView) activity.findViewById(R.id.ptg_app_authority_tv);
            activity.appPrivacyText = (TextView) activity.findViewById(R.id.ptg_app_privacy_tv);
            activity.rewardDownloadText = (TextView) activity.findViewById(R.id.ptg_reward_ad_download);
            activity.shakeLayout = (LinearLayout) activity.findViewById(R.id.ptg_shake_layout);
            activity.finishedLayout = (LinearLayout) activity.findViewById(R.id.ptg_finished_layout);
            activity.finishedAdIcon = (PtgRoundedImageView) activity.findViewById(R.id.ptg_finished_ad_icon);
            activity.finishedTitleText = (TextView) activity.findViewById(R.id.ptg_finished_title);
            activity.finishedSubtitleText = (TextView) activity.findViewById(R.id.ptg_finished_subtitle);
            activity.finishedAppLayout = (LinearLayout) activity.findViewById(R.id.ptg_finished_app_layout);
            activity.finishedAppCompanyText = (TextView) activity.findViewById(R.id.ptg_finished_app_company_tv);
            activity.finishedAppVersionText = (TextView) activity.findViewById(R.id.ptg_finished_app_version_tv);
            activity.finishedAppFunctionText = (TextView) activity.findViewById(R.id.ptg_finished_app_function_tv);
            activity.finishedAppAuthorityText = (TextView) activity.findViewById(R.id.ptg_finished_app_authority_tv);
            activity.finishedAppPrivacyText = (TextView) activity.findViewById(R.id.ptg_finished_app_privacy_tv);
            activity.finishedDownloadText = (TextView) activity.findViewById(R.id.ptg_finished_download);
            activity.finishedDownloadText = (TextView) activity.findViewById(R.id.ptg_finished_download);
            activity.finishedShakeLayout = (LinearLayout) activity.findViewById(R.id.ptg_finished_shake_layout);
            // Both logo layouts contain a view with the same id, so each lookup is scoped to its
            // own layout to get two distinct images. A missing layout throws NullPointerException,
            // which is ignored and leaves the logos unset.
            try {
                LinearLayout barLogoLayout = (LinearLayout) activity.findViewById(R.id.bar_logo_layout);
                LinearLayout endLogoLayout = (LinearLayout) activity.findViewById(R.id.end_logo_layout);
                ImageView barLogo = (ImageView) barLogoLayout.findViewById(R.id.ptg_sdk_ad_logo_iv);
                ImageView endLogo = (ImageView) endLogoLayout.findViewById(R.id.ptg_sdk_ad_logo_iv);
                AdLogoHelper.setLogo(barLogo, 0);
                AdLogoHelper.setLogo(endLogo, 0);
            }catch (Exception ignored){
            }
        }
    };

    /**
     * After the base handling, a non-null implementation that reports true from `cB` is disposed
     * with `oD`, dropped and the activity finishes; if it reports false, nothing else happens.
     * Without an implementation, the activity closes straight away.
     */
    @Override
    public final void onHookReady() {
        super.onHookReady();
        if (rewardVideo != null){
            if (rewardVideo.cB()){
                rewardVideo.oD();
                rewardVideo = null;
                if (!isFinishing()){
                    finish();
                }
            }
        }else if (!isFinishing()){
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rewardVideo != null){
            // The callback is passed again on every resume, after the base class has resumed.
            rewardVideo.oR(rewardVideoCallback);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (rewardVideo != null){
            // Forwarded after the base pause; skipped before an implementation is loaded or after
            // it has been disposed.
            rewardVideo.oP();
        }
    }
}
