/*
 * Runs one NFC-triggered door opening. It reads a door id and a village id, spins the bell, and
 * asks the server for a pre-check whose successToastType decides what follows the open. The real
 * open (requestOpenDoorResult) goes out either at once or from the interstitial ad callbacks,
 * depending on whether the ad rule wants the ad before or after the door opens. A 3500 ms timeout,
 * the ad cache callback and onAdFailed all test the same timestamp key in safetyChecker, and only
 * the call that gets true there takes its branch. The opening flag stops attempts from
 * overlapping, and most end states return home through goHome.
 */
package com.ixvonia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.AdRequest;
import com.milavex.sdk.api.InterstitialAd;
import com.milavex.sdk.api.InterstitialAdListener;
import com.calnovia.ehome.App;
import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.FailureCallback;
import com.calnovia.ehome.callback.HttpCallback;
import com.calnovia.ehome.entity.OpenAdBean;
import com.calnovia.ehome.entity.OpenDoorSuccessAdBo;
import com.calnovia.ehome.entity.result.OpenDoorPreCheckResultBo;
import com.calnovia.ehome.entity.result.OpenDoorResultV2Bo;
import com.calnovia.ehome.eunms.AdShowRuleStatusEnum;
import com.calnovia.ehome.eunms.AdShowStatusEnum;
import com.calnovia.ehome.eunms.OpenSuccessToastTypeEnum;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.AdShowController;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.EhomeLogger;
import com.calnovia.ehome.utils.IntentUtils;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.utils.UniqueKeyTracker;
import com.ixvonia.widget.AJOpenAdDialog;
import com.ixvonia.widget.OpenResultDialog;
import com.ixvonia.widget.RedPacketDialog;
import com.ixvonia.widget.VipWarnDialog;
import com.umeng.analytics.MobclickAgent;

import app.core.common.AppState;
import app.core.common.MiniProgramLauncher;
import lib.common.util.Validator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NfcOpenDoorActivity extends BaseActivity {
    
    /**
     * Filled by NfcOpenDoorActivity$$ViewBinder when ButterKnife.bind runs in onCreate. ringImg
     * and ringImgDefault are swapped in visibility between the spinning and idle states, and
     * flickLay carries the idle pulse.
     */
    @Bind(R.id.centerLay)
    RelativeLayout centerLay;
    @Bind(R.id.flickLay)
    RelativeLayout flickLay;
    @Bind(R.id.lockImg)
    ImageView lockImg;
    @Bind(R.id.ringImgDefault)
    ImageView ringImgDefault;
    @Bind(R.id.ringImg)
    ImageView ringImg;
    
    /**
     * Holds the most recent ad built by loadInterstitialAd; each new load replaces it, and its
     * callbacks show this field's ad. adMap keeps every instance for onDestroy.
     */
    private InterstitialAd interstitialAd;
    /**
     * Blocks overlapping attempts. requestOpenDoor sets it before the pre-check. It is cleared by
     * every failure callback, finishOpenFlow, the open call's onFinish and
     * tryResumeFromBackground.
     */
    boolean opening = false;
    /**
     * Start time of the last ad load, used by the 3000 ms throttle in scheduleAdLoad. A value of
     * -1 means the next load is not delayed, and onAdFailed resets it to -1.
     */
    private long lastOpenTime = -1L;
    private RotateAnimation rotateAnimation;
    private MediaPlayer ringPlayer;
    private AnimationSet flickAnimationSet;
    private OpenResultDialog resultDialog;
    private String doorId;
    private String villageId;
    /**
     * Set from the open response. It is still null when the ad loads before the open has returned,
     * and in that case the ad callbacks skip the per-log status update.
     */
    private OpenDoorResultV2Bo openResult;
    /**
     * Set on every successful pre-check, before any path can reach requestOpenDoorResult. Its
     * successToastType is read a second time when the open response arrives, to choose the success
     * UI.
     */
    private OpenDoorPreCheckResultBo preCheckResult;
    private boolean adLoaded;
    private boolean adClosed;
    private RedPacketDialog redPacketDialog;
    private AJOpenAdDialog picAdDialog;
    /**
     * Carries the ad and VIP flags sent with openDoorAfterPreCheck. It is rebuilt on every
     * successful pre-check, and the ad callbacks change its open-ad status before the open request
     * goes out.
     */
    private OpenDoorSuccessAdBo successAdBo;
    /**
     * Set when the user taps the ad, so that tryResumeFromBackground still lets the open proceed
     * even though the tap left the app in the background. It is reset to false at the start of
     * each attempt.
     */
    private boolean adClicked = false;
    /**
     * Gate shared by the timeout, the cache callback and onAdFailed, keyed by one attempt's
     * timestamp string. Its count is set to 0 per attempt and read to choose between branches.
     */
    private UniqueKeyTracker safetyChecker;
    /**
     * Built from the pre-check result. getShowStatus tells every ad path whether the SDK ad runs
     * before the open (AD_SDK_SHOW), after it (AD_SDK_SHOW_WAIT), or not at all.
     */
    private AdShowController adShowRule;
    /**
     * Keyed by hashCode so that onDestroy can destroy every interstitial this screen created, not
     * only the one now held in interstitialAd.
     */
    private final Map<Integer, InterstitialAd> adMap = new HashMap();
    private VipWarnDialog vipWarnDialog;
    /**
     * Created during construction on the main thread, so the runnables posted by scheduleAdLoad
     * and checkSafetyLater run on the UI thread, where they touch views and dialogs.
     */
    private Handler handler = new Handler() {
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        EhomeLogger.printVerbose("NfcOpenDoorActivity", "nfc-onRestart");
    }

    /**
     * Back goes through goHome instead of the default finish, so the back key and the title's
     * button both land on the home activity.
     */
    public void onBackPressed() {
        this.goHome();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EhomeLogger.printVerbose("NfcOpenDoorActivity", "nfc-onCreate");
        this.setContentView(R.layout.l_nfc_open_door_activity);
        ButterKnife.bind(this);
        this.initTitle(R.drawable.icon_title_back_white, "NFC开门", "完成");
        // The title's right-hand button also leaves through goHome.
        this.layoutRight.setOnClickListener(new SafeClickListener() {
            public void onClicks(View v) {
                NfcOpenDoorActivity.this.goHome();
            }
        });
        this.adShowRule = new AdShowController(this);
        this.safetyChecker = new UniqueKeyTracker();

        // The ring sound is prepared asynchronously so that it is normally ready when a success
        // path calls playRingtone. A failure here is only logged, and the catch in playRingtone
        // absorbs any later error.
        try {
            this.ringPlayer = new MediaPlayer();
            Uri path = Uri.parse("android.resource://" + this.getPackageName() + "/2131689482");
            this.ringPlayer.setDataSource(this, path);
            this.ringPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both ids are needed to address the door. If either is empty the screen goes home and
        // finishes before any animation starts or any request is sent.
        this.doorId = this.getIntent().getStringExtra("doorId");
        this.villageId = this.getIntent().getStringExtra("villageId");
        if (StringUtils.isEmpty(this.doorId) || StringUtils.isEmpty(this.villageId)) {
            this.goHome();
            this.finish();
            return;
        }

        // The bell spins while the requests are in flight. Every outcome later calls resetRingView
        // to switch back to the idle pulse.
        this.showRingAnimation();
        this.requestOpenDoor();
    }

    protected void onDestroy() {
        super.onDestroy();
        EhomeLogger.printVerbose("NfcOpenDoorActivity", "nfc-onDestroy");
        // Releases the ring player, then destroys every interstitial in adMap, including the ones
        // that later loads replaced in interstitialAd.
        this.releasePlayer();
        Iterator iterator = this.adMap.values().iterator();

        while (iterator.hasNext()) {
            InterstitialAd ad = (InterstitialAd) iterator.next();
            if (ad != null) {
                EhomeLogger.printVerbose("NfcOpenDoorActivity", "interstitial onDestroy == " + ad);
                ad.destroyAd();
            }
        }

    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        EhomeLogger.printVerbose("NfcOpenDoorActivity", "nfc-onNewIntent");
    }

    protected void onPause() {
        super.onPause();
        EhomeLogger.printVerbose("NfcOpenDoorActivity", "nfc-onPause");
    }


    protected void onResume() {
        super.onResume();
        EhomeLogger.printVerbose("NfcOpenDoorActivity", "nfc-onResume");
    }

    protected void onStart() {
        super.onStart();
        EhomeLogger.printVerbose("NfcOpenDoorActivity", "nfc-onStart");
    }

    protected void onStop() {
        super.onStop();
        EhomeLogger.printVerbose("NfcOpenDoorActivity", "nfc-onStop");
    }

    /**
     * Returns true only when the app is in the background and the user did not get there by
     * tapping the ad. In that case it returns the bell to idle and clears opening, and
     * requestOpenDoorResult sends nothing. After an ad tap adClicked is true, so the open still
     * goes ahead.
     */
    private boolean tryResumeFromBackground() {
        if (!App.getInstance().isAppInBackground()) {
            return false;
        } else if (adClicked) {
            return false;
        } else {
            resetOpening();
            opening = false;
            return true;
        }
    }

    /**
     * 重置开门状态（仅重置铃铛）
     */
    private void resetOpening() {
        this.resetRingView();
    }

    /**
     * Starts an attempt. With no network it shows a toast and returns, leaving opening false.
     * Otherwise it fills a missing AppState.userId from AppPrefs, refuses to start while another
     * attempt is running, and resets the per-attempt ad state before sending the pre-check.
     */
    private void requestOpenDoor() {
        EhomeLogger.printDebug("NfcOpenDoorActivity", "postOpen: " + this.doorId);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.net_unavailable);
        } else {
            if (Validator.isBlank(AppState.userId)) {
                AppState.userId = AppPrefs.getLastOpenlog();
            }

            if (this.opening) {
                return;
            }

            this.opening = true;
            this.adClicked = false;
            // A count of 0 marks a fresh attempt. checkSafetyLater sends the open only while the
            // count is still 0, and the toast text elsewhere depends on whether the count is 2.
            this.safetyChecker.setCount(0);
            ApiClient.preCheckOpenDoor(this.doorId, this.villageId, "", "", AppState.userId, new FailureCallback<OpenDoorPreCheckResultBo>() {
                public void onResponseError(String errorCode, String errorText) {
                    NfcOpenDoorActivity.this.opening = false;
                    NfcOpenDoorActivity.this.resetOpening();
                    NfcOpenDoorActivity.this.showOpenResult(false, errorText, true);
                }

                public void onFailure(String errorCode, String errorText) {
                    NfcOpenDoorActivity.this.opening = false;
                    NfcOpenDoorActivity.this.resetOpening();
                    // Code 560 shows the VIP warning dialog instead of the generic result dialog.
                    // The open call's onFailure makes the same split.
                    if ("560".equals(errorCode)) {
                        if (NfcOpenDoorActivity.this.vipWarnDialog == null) {
                            NfcOpenDoorActivity.this.vipWarnDialog = new VipWarnDialog(NfcOpenDoorActivity.this);
                        }

                        NfcOpenDoorActivity.this.vipWarnDialog.showOpenFailure();
                        NfcOpenDoorActivity.this.vipWarnDialog.show();
                    } else {
                        NfcOpenDoorActivity.this.showOpenResult(false, errorText, true);
                    }

                }

                public void onSuccess(BaseResponse<OpenDoorPreCheckResultBo> response) {
                    // AppState.reset runs before the launch and banner ad fields are copied, so
                    // successAdBo carries those values as they stand after the reset.
                    AppState.reset();
                    NfcOpenDoorActivity.this.successAdBo = new OpenDoorSuccessAdBo();
                    NfcOpenDoorActivity.this.successAdBo.setLaunchAdShowId(AppState.launchAdId);
                    NfcOpenDoorActivity.this.successAdBo.setLaunchAdShowStatus(AppState.launchAdStatus + "");
                    NfcOpenDoorActivity.this.successAdBo.setBannerAdShowId(AppState.bannerAdId);
                    NfcOpenDoorActivity.this.successAdBo.setBannerAdShowStatus(AppState.bannerAdStatus + "");
                    NfcOpenDoorActivity.this.preCheckResult = response.getData();
                    // Each successToastType fills the same flags in a different way, and every
                    // type except SDK_AD sends the open at once with isSdkAd false. Example:
                    // DEFAULT sends isVip from the pre-check, or "0" when it is empty, with
                    // isRedPacket "0" and open-ad id "0". RED_PACKET instead forces isVip "0" and
                    // sets isRedPacket "1".
                    if (NfcOpenDoorActivity.this.preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.DEFAULT.getType()) {
                        if (StringUtils.isEmpty(NfcOpenDoorActivity.this.preCheckResult.getIsVip())) {
                            NfcOpenDoorActivity.this.successAdBo.setIsVip("0");
                        } else {
                            NfcOpenDoorActivity.this.successAdBo.setIsVip(NfcOpenDoorActivity.this.preCheckResult.getIsVip());
                        }

                        NfcOpenDoorActivity.this.successAdBo.setIsRedPacket("0");
                        NfcOpenDoorActivity.this.successAdBo.setOpenAdShowId("0");
                        NfcOpenDoorActivity.this.successAdBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_NULL.getType() + "");
                        NfcOpenDoorActivity.this.successAdBo.setRealOpenStatus(AdShowRuleStatusEnum.AD_SDK_NULL.getType() + "");
                        NfcOpenDoorActivity.this.requestOpenDoorResult(false);
                        EhomeLogger.printVerbose("广告类型", "没有广告");
                    } else if (NfcOpenDoorActivity.this.preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.RED_PACKET.getType()) {
                        NfcOpenDoorActivity.this.successAdBo.setIsVip("0");
                        NfcOpenDoorActivity.this.successAdBo.setIsRedPacket("1");
                        NfcOpenDoorActivity.this.successAdBo.setOpenAdShowId("0");
                        NfcOpenDoorActivity.this.successAdBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_NULL.getType() + "");
                        NfcOpenDoorActivity.this.successAdBo.setRealOpenStatus(AdShowRuleStatusEnum.AD_SDK_NULL.getType() + "");
                        NfcOpenDoorActivity.this.requestOpenDoorResult(false);
                        EhomeLogger.printVerbose("广告类型", "红包广告");
                    } else if (NfcOpenDoorActivity.this.preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.PIC_AD.getType()) {
                        NfcOpenDoorActivity.this.successAdBo.setIsRedPacket("0");
                        NfcOpenDoorActivity.this.successAdBo.setIsVip("0");
                        NfcOpenDoorActivity.this.successAdBo.setOpenAdShowId(NfcOpenDoorActivity.this.preCheckResult.getAdId());
                        NfcOpenDoorActivity.this.successAdBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_SHOW_WAIT.getType() + "");
                        NfcOpenDoorActivity.this.successAdBo.setRealOpenStatus(AdShowRuleStatusEnum.AD_SDK_SHOW.getType() + "");
                        NfcOpenDoorActivity.this.requestOpenDoorResult(false);
                        EhomeLogger.printVerbose("广告类型", "图片广告");
                    } else if (NfcOpenDoorActivity.this.preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.VIP_TIMEOUT_TIP.getType()) {
                        NfcOpenDoorActivity.this.successAdBo.setIsVip("1");
                        NfcOpenDoorActivity.this.successAdBo.setIsRedPacket("0");
                        NfcOpenDoorActivity.this.successAdBo.setOpenAdShowId("0");
                        NfcOpenDoorActivity.this.successAdBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_NULL.getType() + "");
                        NfcOpenDoorActivity.this.successAdBo.setRealOpenStatus(AdShowRuleStatusEnum.AD_SDK_NULL.getType() + "");
                        NfcOpenDoorActivity.this.requestOpenDoorResult(false);
                        EhomeLogger.printVerbose("广告类型", "会员到期提示");
                    } else if (NfcOpenDoorActivity.this.preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.SDK_AD.getType()) {
                        NfcOpenDoorActivity.this.successAdBo.setIsVip("0");
                        NfcOpenDoorActivity.this.successAdBo.setIsRedPacket("0");
                        NfcOpenDoorActivity.this.successAdBo.setOpenAdShowId(NfcOpenDoorActivity.this.preCheckResult.getAdId());
                        //调用预校验接口返回参数决定是否弹窗
                        if (NfcOpenDoorActivity.this.adShowRule.decideShowAd(NfcOpenDoorActivity.this.preCheckResult)) {
                            NfcOpenDoorActivity.this.successAdBo.setRealOpenStatus(NfcOpenDoorActivity.this.adShowRule.getShowStatus() + "");
                            EhomeLogger.printVerbose("广告类型", "开门之前展示广告");
                            // The current time in milliseconds, as a string, becomes the key that
                            // the timeout, cache and failure paths use in safetyChecker for this
                            // attempt. In this before-open case the open request is sent from
                            // those paths, not here.
                            NfcOpenDoorActivity.this.scheduleAdLoad(System.currentTimeMillis() + "");
                        } else {
                            // When the rule does not show the ad first, the open goes out now.
                            // AD_SDK_SHOW_WAIT marks the ad as pending so that
                            // requestOpenDoorResult loads it after the door opens; any other
                            // status records no ad.
                            if (NfcOpenDoorActivity.this.adShowRule.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_SHOW_WAIT.getType()) {
                                NfcOpenDoorActivity.this.successAdBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_SHOW_WAIT.getType() + "");
                                EhomeLogger.printVerbose("广告类型", "开门之后展示广告");
                            } else {
                                NfcOpenDoorActivity.this.successAdBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_NULL.getType() + "");
                                EhomeLogger.printVerbose("广告类型", "规则没有广告");
                            }

                            NfcOpenDoorActivity.this.successAdBo.setRealOpenStatus(NfcOpenDoorActivity.this.adShowRule.getShowStatus() + "");
                            NfcOpenDoorActivity.this.requestOpenDoorResult(false);
                        }
                    } else {
                        // An unrecognised type still opens the door. successAdBo then carries only
                        // the launch and banner fields.
                        NfcOpenDoorActivity.this.requestOpenDoorResult(false);
                        NfcOpenDoorActivity.this.opening = false;
                    }
                }

                public void onFinish() {
                    if (NfcOpenDoorActivity.this.isFinishing()) {
                        ;
                    }
                }
            });
        }
    }

    private void resetRingView() {
        showIdleState();
    }

    /**
     * Any exception from start is caught and logged, so a missing sound never interrupts the
     * success flow that called it.
     */
    private void playRingtone() {
        try {
            this.ringPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Nulls the field after release so that a second call does nothing.
     */
    private void releasePlayer() {
        try {
            if (this.ringPlayer != null) {
                this.ringPlayer.release();
                this.ringPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Allows at most one SDK ad load per 3000 ms. Example: lastOpenTime 10000 and now 11200 give
     * 1200 ms elapsed, so the load is posted with a 3000 - 1200 = 1800 ms delay, and when it runs
     * lastOpenTime moves to 13000. When lastOpenTime is -1, or 3000 ms or more have passed, the
     * method records now and loads at once.
     */
    private void scheduleAdLoad(final String adId) {
        AppState.adShowStatus = 1;
        long now = System.currentTimeMillis();
        if (this.lastOpenTime > 0L && now - this.lastOpenTime < 3000L) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NfcOpenDoorActivity.this.lastOpenTime += 3000L;
                    NfcOpenDoorActivity.this.loadInterstitialAd(adId);
                }
            }, 3000L - (now - this.lastOpenTime));
        } else {
            this.lastOpenTime = now;
            this.loadInterstitialAd(adId);
        }
    }

    /**
     * Timeout for one ad attempt. After 3500 ms it acts only if addIfAbsent returns true for adId,
     * the same key the cache and failure callbacks test. Under the before-open rule it marks the
     * show as failed and sends the open if the count is still 0. Under the after-open rule the
     * door is already open, so it only shows the success toast.
     */
    private void checkSafetyLater(final String adId) {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NfcOpenDoorActivity.this.adLoaded = false;
                if (NfcOpenDoorActivity.this.safetyChecker.addIfAbsent(adId)) {
                    EhomeLogger.printVerbose("safeCheckAd", "到达安全检查临界值");
                    if (NfcOpenDoorActivity.this.adShowRule.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_SHOW.getType()) {
                        if (NfcOpenDoorActivity.this.successAdBo != null) {
                            NfcOpenDoorActivity.this.successAdBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_SHOW_FAIL.getType() + "");
                        }

                        if (NfcOpenDoorActivity.this.safetyChecker.getCount() == 0) {
                            NfcOpenDoorActivity.this.requestOpenDoorResult(false);
                        }
                    } else if (NfcOpenDoorActivity.this.adShowRule.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_SHOW_WAIT.getType()) {
                        // The toast text depends on whether the checker's count equals 2.
                        NfcOpenDoorActivity.this.showOpenToast(NfcOpenDoorActivity.this.safetyChecker.getCount() != 2);
                    }
                }

            }
        }, 3500L);
    }

    /**
     * Starts the home activity with fixed intent flags. It does not call finish itself, which is
     * why onCreate's early exit calls finish separately.
     */
    private void goHome() {
        Intent intent = new Intent(this, StartOTDoorHomeActivity.class);
        intent.setFlags(268468224);
        this.startActivity(intent);
    }

    /**
     * Success feedback used when an ad or dialog follows instead of the result dialog. It returns
     * the bell to idle, plays the ring, and shows a short toast whose text depends on
     * isOpenDoorToast.
     */
    private void showOpenToast(boolean isOpenDoorToast) {
        this.resetOpening();
        this.playRingtone();
        Toast toast = Toast.makeText(this.mContext, isOpenDoorToast ? "开门成功" : "关门成功", Toast.LENGTH_SHORT);
        toast.setGravity(48, 0, 1);
        toast.show();
    }

    private void loadInterstitialAd(final String adId) {
        // The timeout is armed before loading, so an attempt whose ad never calls back is still
        // resolved after 3500 ms.
        this.checkSafetyLater(adId);
        // Records in preferences that an open-ad load has been made.
        PrefsHelper.putBoolean(App.getInstance(), "hadLoadOpenAd", true);
        String codeId = this.mContext.getResources().getString(R.string.nfc_ad_code_id);
        Map<String, Object> extOption = new HashMap();
        extOption.put("inter_extra_test_key", "inter_extra_test_value");
        AdRequest adRequest = (new AdRequest.Builder()).setCodeId(codeId).setExtOption(extOption).build();
        this.interstitialAd = new InterstitialAd(adRequest, new InterstitialAdListener() {
            public void onInterstitialAdLoadSuccess() {
                EhomeLogger.printVerbose("NfcOpenDoorActivity", "----------onInterstitialAdLoadSuccess---- price = " + NfcOpenDoorActivity.this.interstitialAd.getBidPrice() + "   " + NfcOpenDoorActivity.this.interstitialAd.getExtraInfo());
            }

            // The ad is shown from this cached callback, not from onInterstitialAdLoadSuccess,
            // which only logs the bid price.
            public void onInterstitialAdLoadCached() {
                EhomeLogger.printVerbose("NfcOpenDoorActivity", "----------onInterstitialAdLoadCached----------");
                NfcOpenDoorActivity.this.adClosed = false;
                NfcOpenDoorActivity.this.adLoaded = false;
                AppState.adShowStatus = AdShowStatusEnum.AD_SDK_SHOW.getType();
                // openResult is non-null here only when the ad loads after the door has opened.
                // The status of that open's log entry is then updated as well.
                if (NfcOpenDoorActivity.this.openResult != null) {
                    AppState.updateAdShowStatus(NfcOpenDoorActivity.this.openResult.getLogId(), AdShowStatusEnum.AD_SDK_SHOW.getType());
                }

                // When the gate returns true: the before-open rule shows the ad and sends the open
                // request at the same time, and the after-open rule shows the success toast and
                // then the ad. When the gate returns false because the timeout already handled the
                // attempt, the late ad is still shown.
                if (NfcOpenDoorActivity.this.safetyChecker.addIfAbsent(adId)) {
                    if (NfcOpenDoorActivity.this.adShowRule.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_SHOW.getType()) {
                        if (NfcOpenDoorActivity.this.successAdBo != null) {
                            NfcOpenDoorActivity.this.successAdBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_SHOW.getType() + "");
                        }

                        NfcOpenDoorActivity.this.interstitialAd.showAd(NfcOpenDoorActivity.this);
                        NfcOpenDoorActivity.this.requestOpenDoorResult(false);
                    } else if (NfcOpenDoorActivity.this.adShowRule.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_SHOW_WAIT.getType()) {
                        NfcOpenDoorActivity.this.showOpenToast(NfcOpenDoorActivity.this.safetyChecker.getCount() != 2);
                        NfcOpenDoorActivity.this.interstitialAd.showAd(NfcOpenDoorActivity.this);
                    }
                } else {
                    NfcOpenDoorActivity.this.interstitialAd.showAd(NfcOpenDoorActivity.this);
                }

                MobclickAgent.onEvent(NfcOpenDoorActivity.this, "openADLoad");
            }

            // Load errors and show errors both end in onAdFailed with this attempt's key.
            public void onInterstitialAdLoadError(AdError adError) {
                EhomeLogger.printVerbose("NfcOpenDoorActivity", "----------onInterstitialAdLoadError----------");
                NfcOpenDoorActivity.this.onAdFailed(adId);
            }

            public void onInterstitialAdShow() {
                EhomeLogger.printVerbose("NfcOpenDoorActivity", "----------onInterstitialAdShow----------");
                // Tells adShowRule that an ad was actually displayed, then records success for
                // analytics and in AppState, and in the open's log if the open has already
                // returned.
                NfcOpenDoorActivity.this.adShowRule.markAdShown();
                MobclickAgent.onEvent(NfcOpenDoorActivity.this, "openADShowSuccess");
                AppState.adShowStatus = AdShowStatusEnum.AD_SDK_SHOW_SUCCESS.getType();
                if (NfcOpenDoorActivity.this.openResult != null) {
                    AppState.updateAdShowStatus(NfcOpenDoorActivity.this.openResult.getLogId(), AdShowStatusEnum.AD_SDK_SHOW_SUCCESS.getType());
                }

            }

            public void onInterstitialAdShowError(AdError adError) {
                EhomeLogger.printVerbose("NfcOpenDoorActivity", "----------onInterstitialAdShowError----------");
                NfcOpenDoorActivity.this.onAdFailed(adId);
            }

            public void onInterstitialAdClick() {
                EhomeLogger.printVerbose("NfcOpenDoorActivity", "----------onInterstitialAdClick----------");
                // Read by tryResumeFromBackground, so that leaving the app through the ad does not
                // cancel the pending open.
                NfcOpenDoorActivity.this.adClicked = true;
            }

            public void onInterstitialAdClosed() {
                EhomeLogger.printVerbose("NfcOpenDoorActivity", "----------onInterstitialAdClosed----------");
                // Closing the ad re-enables shaking and ends the flow on the home screen.
                NfcOpenDoorActivity.this.adClosed = true;
                NfcOpenDoorActivity.this.isCanShake = true;
                NfcOpenDoorActivity.this.goHome();
            }

            public void onInterstitialAdPlayEnd() {
                EhomeLogger.printVerbose("NfcOpenDoorActivity", "----------onInterstitialAdPlayEnd----------");
            }
        });
        // Registered before loadAd so that onDestroy can destroy this instance even if no callback
        // ever arrives.
        this.adMap.put(this.interstitialAd.hashCode(), this.interstitialAd);
        this.interstitialAd.loadAd();
    }

    /**
     * 停止铃铛旋转，显示默认铃铛并开始闪烁动画
     */
    public void showIdleState() {
        // Each state clears the other's animation before starting its own. Here the rotation is
        // removed from ringImg and the pulse starts on flickLay; showRingAnimation does the
        // reverse.
        stopAnimation(ringImg);
        this.startFlickAnimation(flickLay);
        ringImg.setVisibility(View.INVISIBLE);
        ringImgDefault.setVisibility(View.VISIBLE);
    }

    /**
     * Clears lastOpenTime so that a retry is not throttled, and records the failure in
     * successAdBo, in AppState and, if the open has returned, in its log. If the gate returns
     * true: the before-open rule sends the open with isSdkAd true and returns, leaving the result
     * dialog to go home on dismiss; the after-open rule shows the toast, then goes home. Otherwise
     * it goes home directly.
     */
    private void onAdFailed(String adId) {
        this.lastOpenTime = -1L;
        AppState.adShowStatus = AdShowStatusEnum.AD_SDK_SHOW_FAIL.getType();
        if (this.successAdBo != null) {
            this.successAdBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_SHOW_FAIL.getType() + "");
        }

        if (this.openResult != null) {
            AppState.updateAdShowStatus(this.openResult.getLogId(), AdShowStatusEnum.AD_SDK_SHOW_FAIL.getType());
        }

        if (this.safetyChecker.addIfAbsent(adId)) {
            if (this.adShowRule.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_SHOW.getType()) {
                this.requestOpenDoorResult(true);
                return;
            } else if (this.adShowRule.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_SHOW_WAIT.getType()) {
                this.showOpenToast(this.safetyChecker.getCount() != 2);
            }
        }

        this.goHome();
    }

    /**
     * 开启旋转动画
     */
    private void startRotateAnimation(View v) {
        // Uses one shared RotateAnimation, built on first use: a full turn about the view's centre
        // every 1000 ms, linear, repeating without end until stopAnimation clears it.
        if (v == null) {
            return;
        }

        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(1000L);
            rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        }

        v.startAnimation(rotateAnimation);
    }

    private void finishOpenFlow(boolean isOpenDoor) {
        // Called first in every open success. It ends the attempt and blocks shaking until the
        // dialog or ad that follows sets isCanShake again, then returns the bell to idle.
        this.isCanShake = false;
        this.opening = false;
        this.resetRingView();
    }

    public void showRingAnimation() {
        // Clears the idle pulse, then shows the spinning bell in place of the default one.
        stopAnimation(flickLay);
        ringImg.setVisibility(View.VISIBLE);
        ringImgDefault.setVisibility(View.INVISIBLE);
        startRotateAnimation(ringImg);
    }

    /**
     * Opens an ad URL and returns the code from IntentUtils.openLink; callers treat 0 or less as
     * not opened. For a scheme link, the log id, user id, os=0, token id and client id are
     * appended after passing through Uri.encode. The return code is then reported through
     * alipayStatistic, whose callbacks are empty.
     */
    private int loadAdPage(String url, String logId) {
        boolean isLink = IntentUtils.isSchemeLink(url);
        if (isLink) {
            String clientId = PrefsHelper.getStringOrDefault(App.getInstance(), "client_id", "");
            String finalUrl = "&logId=" + logId + "&userId=" + AppPrefs.getUserRegisterId() + "&os=0&tokenId=" + AppPrefs.getTokenId() + "&clientId=" + clientId;
            finalUrl = Uri.encode(finalUrl, "UTF-8");
            url = url + finalUrl;
        }

        int retCode = IntentUtils.openLink(this.mContext, url);
        if (isLink) {
            ApiClient.alipayStatistic(logId, retCode + "", new HttpCallback<String>() {
                @Override
                public void onSuccess(BaseResponse<String> response) {
                }

                @Override
                public void onError(Throwable e, String desc) {
                }

                @Override
                public void onFinish() {
                }
            });
        }

        return retCode;
    }

    /**
     * Sends the real open with successAdBo unless tryResumeFromBackground cancels it. isSdkAd is
     * true only when called from onAdFailed, and in the before-open SDK case it picks the result
     * dialog over the toast.
     */
    private void requestOpenDoorResult(final boolean isSdkAd) {
        if (!this.tryResumeFromBackground()) {
            ApiClient.openDoorAfterPreCheck(this.doorId, this.villageId, "", "", this.successAdBo, new FailureCallback<OpenDoorResultV2Bo>() {
                public void onSuccess(BaseResponse<OpenDoorResultV2Bo> response) {
                    NfcOpenDoorActivity.this.openResult = response.getData();
                    // Stamps the new log id with whatever ad status AppState holds at this point.
                    AppState.updateAdShowStatus(NfcOpenDoorActivity.this.openResult.getLogId(), AppState.adShowStatus);
                    NfcOpenDoorActivity.this.finishOpenFlow(true);
                    // The success UI follows the same successToastType that shaped the request.
                    if (NfcOpenDoorActivity.this.preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.DEFAULT.getType()) {
                        NfcOpenDoorActivity.this.resetOpening();
                        NfcOpenDoorActivity.this.playRingtone();
                        NfcOpenDoorActivity.this.showOpenResult(true, null, true);
                    } else if (NfcOpenDoorActivity.this.preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.RED_PACKET.getType()) {
                        NfcOpenDoorActivity.this.resetOpening();
                        NfcOpenDoorActivity.this.playRingtone();
                        if (NfcOpenDoorActivity.this.redPacketDialog == null) {
                            NfcOpenDoorActivity.this.redPacketDialog = new RedPacketDialog(NfcOpenDoorActivity.this.mContext);
                        }

                        NfcOpenDoorActivity.this.redPacketDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface dialog) {
                                NfcOpenDoorActivity.this.isCanShake = true;
                            }
                        });
                        NfcOpenDoorActivity.this.redPacketDialog.showRedPacket(NfcOpenDoorActivity.this.preCheckResult.getOpenRedPacket(), NfcOpenDoorActivity.this.openResult.getLogId(), NfcOpenDoorActivity.this.openResult.getCuId());
                    } else if (NfcOpenDoorActivity.this.preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.PIC_AD.getType()) {
                        if (NfcOpenDoorActivity.this.picAdDialog == null) {
                            NfcOpenDoorActivity.this.picAdDialog = new AJOpenAdDialog(NfcOpenDoorActivity.this.mContext, NfcOpenDoorActivity.this);
                        }

                        NfcOpenDoorActivity.this.picAdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface dialog) {
                                NfcOpenDoorActivity.this.isCanShake = true;
                                NfcOpenDoorActivity.this.goHome();
                            }
                        });
                        // Auto-click banner: if opening its click URL returns 0 or less, the
                        // screen falls back to an SDK interstitial and returns, skipping the
                        // status update below. Otherwise the toast and the picture dialog are
                        // shown. Example: autoToClick true and openLink returning 1 opens the link
                        // and still shows the dialog.
                        if (NfcOpenDoorActivity.this.preCheckResult.getBannerPd().isAutoToClick() && NfcOpenDoorActivity.this.loadAdPage(NfcOpenDoorActivity.this.preCheckResult.getBannerPd().getClickUrl(), NfcOpenDoorActivity.this.openResult.getLogId()) <= 0) {
                            NfcOpenDoorActivity.this.scheduleAdLoad(System.currentTimeMillis() + "");
                            return;
                        } else {
                            NfcOpenDoorActivity.this.showOpenToast(true);
                            NfcOpenDoorActivity.this.picAdDialog.showAd(NfcOpenDoorActivity.this.preCheckResult.getBannerPd(), new AJOpenAdDialog.OnAdClickListener() {
                                @Override
                                public void onAdClick(OpenAdBean bean) {
                                    // clickType 1 opens a non-empty click URL through loadAdPage.
                                    // clickType 3 launches a mini program when an app id is
                                    // present. Other types do nothing.
                                    if (bean.getClickType() == 1) {
                                        if (bean.getClickUrl() != null && !bean.getClickUrl().isEmpty()) {
                                            String url = bean.getClickUrl();
                                            NfcOpenDoorActivity.this.loadAdPage(url, NfcOpenDoorActivity.this.openResult.getLogId());
                                        }
                                    } else if (bean.getClickType() == 3 && bean.getAppId() != null && !bean.getAppId().isEmpty()) {
                                        MiniProgramLauncher.launch(NfcOpenDoorActivity.this.mContext, bean.getAppId(), bean.getXcxLink());
                                    }

                                }
                            });
                        }

                        AppState.updateAdShowStatus(NfcOpenDoorActivity.this.openResult.getLogId(), AdShowStatusEnum.AD_SDK_SHOW_SUCCESS.getType());
                    } else if (NfcOpenDoorActivity.this.preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.VIP_TIMEOUT_TIP.getType()) {
                        NfcOpenDoorActivity.this.showOpenToast(true);
                        if (NfcOpenDoorActivity.this.vipWarnDialog == null) {
                            NfcOpenDoorActivity.this.vipWarnDialog = new VipWarnDialog(NfcOpenDoorActivity.this);
                        }

                        NfcOpenDoorActivity.this.vipWarnDialog.showOpenSuccess(NfcOpenDoorActivity.this.preCheckResult.getVipTimeLeft());
                        NfcOpenDoorActivity.this.vipWarnDialog.show();
                    } else if (NfcOpenDoorActivity.this.preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.SDK_AD.getType()) {
                        // Before-open rule: isSdkAd true means the ad failed, so the full result
                        // dialog appears; false means the ad is on screen, so a toast is enough.
                        // The after-open rule loads the ad now. NO_SHOW and LIMIT show the result
                        // dialog. Any other status shows nothing beyond finishOpenFlow.
                        if (NfcOpenDoorActivity.this.adShowRule.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_SHOW.getType()) {
                            if (isSdkAd) {
                                NfcOpenDoorActivity.this.resetOpening();
                                NfcOpenDoorActivity.this.playRingtone();
                                NfcOpenDoorActivity.this.showOpenResult(true, null, true);
                            } else {
                                NfcOpenDoorActivity.this.showOpenToast(true);
                            }
                        } else if (NfcOpenDoorActivity.this.adShowRule.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_SHOW_WAIT.getType()) {
                            EhomeLogger.printVerbose("广告类型", "开门之后展示广告ing");
                            NfcOpenDoorActivity.this.scheduleAdLoad(System.currentTimeMillis() + "");
                        } else if (NfcOpenDoorActivity.this.adShowRule.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_NO_SHOW.getType()) {
                            NfcOpenDoorActivity.this.resetOpening();
                            NfcOpenDoorActivity.this.playRingtone();
                            NfcOpenDoorActivity.this.showOpenResult(true, null, true);
                        } else if (NfcOpenDoorActivity.this.adShowRule.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_LIMIT.getType()) {
                            NfcOpenDoorActivity.this.resetOpening();
                            NfcOpenDoorActivity.this.playRingtone();
                            NfcOpenDoorActivity.this.showOpenResult(true, null, true);
                        }
                    } else {
                        NfcOpenDoorActivity.this.resetOpening();
                        NfcOpenDoorActivity.this.playRingtone();
                        NfcOpenDoorActivity.this.showOpenResult(true, null, true);
                    }
                }

                public void onResponseError(String code, String msg) {
                    NfcOpenDoorActivity.this.opening = false;
                    NfcOpenDoorActivity.this.resetOpening();
                    NfcOpenDoorActivity.this.showOpenResult(false, msg, true);
                }

                public void onFailure(String code, String error) {
                    NfcOpenDoorActivity.this.opening = false;
                    NfcOpenDoorActivity.this.resetOpening();
                    if ("560".equals(code)) {
                        if (NfcOpenDoorActivity.this.vipWarnDialog == null) {
                            NfcOpenDoorActivity.this.vipWarnDialog = new VipWarnDialog(NfcOpenDoorActivity.this);
                        }

                        NfcOpenDoorActivity.this.vipWarnDialog.showOpenFailure();
                        NfcOpenDoorActivity.this.vipWarnDialog.show();
                    } else {
                        NfcOpenDoorActivity.this.showOpenResult(false, error, true);
                    }

                }

                public void onFinish() {
                    // Clears opening after every open response, whether it succeeded or failed.
                    NfcOpenDoorActivity.this.opening = false;
                }
            });
        }
    }

    private void stopAnimation(View v) {
        if (v == null) {
            return;
        }
        v.clearAnimation();
    }

    /**
     * Reuses a single dialog whose dismiss listener is attached only once, when the dialog is
     * created. Dismissing it re-enables shaking and goes home, so every failure and every plain
     * success ends on the home screen. Shaking stays blocked while the dialog is showing.
     */
    private void showOpenResult(boolean isOpen, String msg, boolean isOpenDoor) {
        if (resultDialog == null) {
            resultDialog = new OpenResultDialog(this);
            resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    isCanShake = true;
                    goHome();
                }
            });
        }

        isCanShake = false;
        resultDialog.showResult(isOpen, msg, isOpenDoor);
    }

    /**
     * The idle pulse is built once and then reused. It combines alpha from 1 to 0.8 and scale from
     * 1 to 1.18 about the centre, each reversing without end, in a set that shares a single
     * AccelerateInterpolator.
     */
    private void startFlickAnimation(View v) {
        if (v == null) {
            return;
        }

        if (flickAnimationSet == null) {
            flickAnimationSet = new AnimationSet(true);
            //透明度变换
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, (float) 0.8);
            alphaAnimation.setDuration(300);
            alphaAnimation.setInterpolator(new AccelerateInterpolator());
            alphaAnimation.setRepeatCount(AlphaAnimation.INFINITE);
            alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
            //大小变换
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.18f, 1.0f, 1.18f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
            scaleAnimation.setInterpolator(new AccelerateInterpolator());
            scaleAnimation.setDuration(500);
            scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);

            flickAnimationSet.addAnimation(alphaAnimation);
            flickAnimationSet.addAnimation(scaleAnimation);
            flickAnimationSet.setDuration(500);
            flickAnimationSet.setInterpolator(new AccelerateInterpolator());
        }

        v.startAnimation(flickAnimationSet);
    }
}
