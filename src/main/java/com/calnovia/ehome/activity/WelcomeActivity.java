/*
 * Runs the launch splash flow. On first window focus it either shows the privacy agreement or goes
 * to an optional phone-state permission check. Both routes end in fetchClientId, which starts the
 * splash and requests a client id. The splash is chosen by a stored click type: an SDK ad, a
 * cached image with a three-second skip countdown, or nothing. Each path ends in navigateNext,
 * which opens the guide, home, login or auto-login screen. The hasNavigated flag, the timer,
 * handler message 0 and the SDK listener all share the navigation step.
 */
package com.calnovia.ehome.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.AdRequest;
import com.milavex.sdk.api.SplashAd;
import com.milavex.sdk.api.SplashAdListener;
import com.calnovia.ehome.App;
import com.calnovia.ehome.R;
import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.callback.HttpCallback;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.AppConstants;
import com.calnovia.ehome.utils.IntentUtils;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.view.StatusBarHelper;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.ixvonia.activity.AutoLoginActivity;
import com.ixvonia.activity.LoginAndRegisterActivity;
import com.ixvonia.activity.StartOTDoorHomeActivity;
import com.ixvonia.entity.NewUserBean;
import com.ixvonia.widget.AgreeInfoDialog;

import app.core.common.AppState;
import app.data.user.UserManager;
import app.core.common.MiniProgramLauncher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 开屏页
 */
public class WelcomeActivity extends BaseActivity {
    private View rootView;
    private LinearLayout bottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before any focus event so that onWindowFocusChanged runs the privacy or permission
        // branch once, on the first focus only.
        isFirstFocus = true;
        StatusBarHelper.setTransparentStatusBar(this);
        // The cutout mode is applied only on API 28 and above. It lets the window lay out into the
        // short-edge display cutout, so the splash covers the full screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(lp);
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
        setContentView(R.layout.activity_welcome);

        rootView = findViewById(R.id.root_view);
        bottomLayout = findViewById(R.id.btom_layout);

        adContainer = findViewById(R.id.ad_container);
        adImageLayout = findViewById(R.id.ad_image_layout);
        adImage = findViewById(R.id.ad_image);
        skipText = findViewById(R.id.skipText);

        // Copies stored splash values into the shared AppState. splashState starts at 0 and later
        // becomes 2 when an SDK ad is shown, 3 when it closes, or 4 on a load or show failure.
        AppState.lastOpenLog = AppPrefs.getLastOpenlog();
        AppState.splashId = AppPrefs.getSplashId();
        AppState.splashState = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstance().removeAndFinishActivity(this);
        // Drops any pending navigate message and stops the countdown, so neither can start another
        // screen after this activity is gone.
        handler.removeMessages(0);
        countDownTimer.cancel();
        // Clears the flag that fetchClientId sets to true when the splash flow starts.
        PrefsHelper.putBoolean(this, "login_welcome", false);
        if (agreeDialog != null) {
            agreeDialog.dismiss();
        }
        if (splashAd != null) {
            splashAd.destroyAd();
            splashAd = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    /**
     * isResumed is kept by onResume and onPause so the SDK close callback can choose between
     * navigating at once and waiting for the next resume.
     */
    private boolean isFirstFocus = false;
    private boolean isResumed = false;

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus can change many times, for example when dialogs open, so the flag is cleared first
        // to keep this branch from running again.
        if (isFirstFocus) {
            isFirstFocus = false;
            if (AppPrefs.isFirstEnterApp1()) {
                showPrivacy();
            } else {
                checkPhonePermission();
            }
        }
    }

    private AgreeInfoDialog agreeDialog;

    private void showPrivacy() {
        if (agreeDialog == null) {
            agreeDialog = new AgreeInfoDialog(this);
            agreeDialog.setListener(new DialogItemClickListener() {
                @Override
                public void onItemClick(View view, View view1, int i) {
                    // Index 0 is the decline action: agreement is recorded as false and the app
                    // screen closes without going further.
                    if (i == 0) {
                        AppPrefs.setAgreed(false);
                        agreeDialog.dismiss();
                        finish();
                    } else {
                        // Accepting clears the first-launch flag so later launches skip the dialog
                        // and go straight to checkPhonePermission.
                        AppPrefs.setFirstEnterApp1(false);
                        AppPrefs.setAgreed(true);
                        agreeDialog.dismiss();
                        resetAndGoToGuide();
                    }
                }
            });
            agreeDialog.show();
        } else {
            agreeDialog.show();
        }
    }

    private void checkPhonePermission() {
        MiniProgramLauncher.prepare(mContext);
        String mobilePrefix = getResources().getString(R.string.up_mobile_prefix);
        // Accounts whose stored mobile starts with the configured prefix skip the permission
        // request entirely.
        if (AppPrefs.getMobile().startsWith(mobilePrefix)) {
            fetchClientId();
            return;
        }

        final NewUserBean user = UserManager.getCurrentUser();
        if (user == null) {
            fetchClientId();
            return;
        } else {
            // Reached only with a non-null user. The prompt is skipped unless verifyFlag is "1"
            // and verifyExemptFlag is not "1"; for example, verify "1" with exempt "0" continues
            // to the 24-hour check.
            if (user != null && (!"1".equals(user.getVerifyFlag()) || "1".equals(user.getVerifyExemptFlag()))) {
                fetchClientId();
                return;
            }
        }

        /*
         * 拒绝授权后24小时内不再请求电话状态权限
         */

        // 当前时间
        final long now = System.currentTimeMillis();
        // 上次拒绝授权的时间
        long before = PrefsHelper.getLong2(App.getInstance(), "permission_phone_state", 0);

        // 24小时内不再请求
        if (before > 0 && (now - before) <= (24 * 60 * 60 * 1000)) {
            // The window is 24*60*60*1000 = 86,400,000 ms. A denial stored 23 hours ago skips the
            // prompt; one 25 hours ago, or no stored time (0), prompts again.
            fetchClientId();
            return;
        }

        // Granting and denying both continue to fetchClientId, so the splash never depends on this
        // permission. Only a denial stores its time for the 24-hour rule.
        showPhoneState(this, new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                fetchClientId();
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean never) {
                fetchClientId();
                // 拒绝授权之后，记录这次获取的时间
                PrefsHelper.putLong(App.getInstance(), "permission_phone_state", now);
            }
        }, "获取电话状态信息失败，无法进行安全校验", rootView);
    }

    private void fetchClientId() {
        // Marks the splash flow as running; onDestroy resets this to false.
        PrefsHelper.putBoolean(this, "login_welcome", true);
        showSplash();
        // The client-id request runs alongside the splash. Only a successful response stores a
        // value under "client_id", and errors are ignored.
        ApiClient.startApp(new HttpCallback<String>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                String clientKey = response.getData();
                PrefsHelper.putString(WelcomeActivity.this, "client_id", clientKey);
            }

            @Override
            public void onError(Throwable t,String message) {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    private FrameLayout adContainer;

    private LinearLayout adImageLayout;
    private ImageView adImage;
    private TextView skipText;

    /**
     * A no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread. What 0 navigates, and what 1 initialises the SDKs and stores the current version
     * code.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("Convert2Lambda")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    navigateNext();
                    break;
                case 1:
                    App.getInstance().initSdks();
                    AppPrefs.setAppVersionCode(AppConstants.versionCode);
                    break;
                default:
                    break;
            }

        }
    };

    private void showSplash() {
        // isSplashEnabled returns true in every case, so this branch always runs.
        if (isSplashEnabled()) { // 开启开屏广告开关
            fetchStartupConfig();
            // The type is read right after fetchStartupConfig starts its request, so it reflects
            // whatever is stored at that moment, not necessarily this request's result. 11 is the
            // SDK ad; 1, 3 and 10 are image splashes.
            int clickType = AppPrefs.getSplashAdClickType();
            if (clickType == 11) {

                bottomLayout.setVisibility(View.VISIBLE);

                adImageLayout.setVisibility(View.GONE);
                // The image layout is hidden and the ad goes into adContainer once that container
                // has a measured size.
                loadSplashAdWhenLaidOut();
            } else if (clickType == 1 || clickType == 3 || clickType == 10) {

                String imageUrl = AppPrefs.getSplashImageUrl();

                adImageLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);

                Glide.with(this)
                        .load(imageUrl)
                        .into(adImage);

                if (clickType == 1) { //链接
                    // Type 1 opens the stored URL and stops the countdown, then waits for the user
                    // to come back before navigating.
                    adImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            countDownTimer.cancel();
                            IntentUtils.openUrl(WelcomeActivity.this, AppPrefs.getSplashClickUrl());
                            navigateAfterResume();
                        }
                    });

                } else if (clickType == 3) { // 小程序
                    adImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            countDownTimer.cancel();
                            String mAppId = AppPrefs.getXcxId();
                            String mPath = AppPrefs.getSplashXcxPath();
                            // If the mini program launches, navigation waits for the return to
                            // this screen; otherwise it navigates at once and sets hasNavigated so
                            // the timer path cannot navigate again.
                            if (MiniProgramLauncher.launchMiniProgram(WelcomeActivity.this, mAppId, mPath)) {
                                navigateAfterResume();
                            } else {
                                // Type 10 gets no click handler, so its image only shows until
                                // skip or timeout.
                                hasNavigated = true;
                                navigateNext();
                            }
                        }
                    });
                }


                // The skip goes through handler message 0 and first sets hasNavigated, which stops
                // navigateOnTimeout from running navigateNext as well.
                skipText.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onClicks(View view) {
                        if (!hasNavigated){
                            hasNavigated = true;
                            handler.sendEmptyMessage(0);
                        }
                    }
                });

                // Three seconds of ticks update the skip label, then onFinish navigates unless
                // already done.
                countDownTimer.start();
            } else { // 不展示广告，直接跳转
                // Any other type, including the 0 stored when the config has no clickType, skips
                // the splash and navigates at once.
                handler.sendEmptyMessage(0);
            }
        }
    }

    private SplashAd splashAd;

    private void loadSplashAdWhenLaidOut() {
        // Width is 0 before the first layout pass. The listener waits for layout, loads once with
        // the real size, and then removes itself so later layouts do not load more ads.
        if (adContainer.getWidth() == 0) {
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    loadSplashAd(adContainer.getWidth(), adContainer.getHeight());
                    adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            loadSplashAd(adContainer.getWidth(), adContainer.getHeight());
        }
    }

    private void loadSplashAd(int width, int height) {

        long t1= System.currentTimeMillis();

        Log.e("MilaVexSdk", "开屏调用start");

        String splashId = getResources().getString(R.string.umeng_key_splash_kaiping);
        Map<String, Object> extOption = new HashMap<>();
        extOption.put("user_id", "");
        extOption.put("splash_self_key", "splash_self_value");
        AdRequest adRequest = new AdRequest.Builder()
                .setCodeId(splashId) // 广告位ID
                .setWidth(width) // 广告宽度
                .setHeight(height) // 广告高度
                .setVideoMute(false) // 视频模式 false:发声 true:静音
                .setExtOption(extOption) // 设置自定义参数
                .build();

        // The ad is kept in a field so the listener can query and show it and onDestroy can
        // destroy it.
        splashAd = new SplashAd(adRequest, splashAdListener, 5000);
        splashAd.loadAd();

    }

    /**
     * Shared by skip, the countdown and the mini-program fallback so that, among those paths, only
     * the first to act calls navigateNext.
     */
    boolean hasNavigated = false;

    /**
     * Total 3000 ms with a tick every 1000 ms; countdown starts at 3 and each tick lowers it by
     * one before the label is refreshed.
     */
    CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
        @SuppressLint("SetTextI18n")
        @Override
        public void onFinish() {
            navigateOnTimeout();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            countdown--;
            updateSkipText();
        }
    };

    /**
     * Kept one ahead of the shown number: after the first tick it is 2 and the label reads "跳过
     * 3s".
     */
    private int countdown = 3;

    private final SplashAdListener splashAdListener = new SplashAdListener() {

        @Override
        public void onAdLoadSuccess() { // 开屏广告加载成功
            Log.d("MilaVexSdk", "----------onSplashAdLoadSuccess---" + splashAd.isReady() + ": " + splashAd.getBidPrice() + " " + splashAd.getExtraInfo());
        }

        @Override
        public void onAdCacheSuccess() { // 开屏广告缓存成功
            Log.d("MilaVexSdk", "----------onAdCacheSuccess-----" + splashAd.isReady() + ":");
            // The ad is shown as soon as it is cached and ready, in the same container whose size
            // was used for the request.
            if (splashAd != null && splashAd.isReady()) {
                splashAd.showAd(adContainer);
                AppState.splashState = 2;
            }
        }

        @Override
        public void onSplashAdShow() { // 开屏广告展示
            Log.d("MilaVexSdk", "----------onSplashAdShow----------");
        }

        @Override
        public void onSplashAdClick() { // 开屏广告被点击
            Log.d("MilaVexSdk", "----------onSplashAdClick----------");
        }

        @Override
        public void onSplashAdClose(boolean isPlayCompleteOrSkip) {
            Log.d("MilaVexSdk", "----------onSplashAdClose---------" + isPlayCompleteOrSkip);
            // When closed while resumed it navigates now; when closed while paused, for example
            // after a click left the app, it waits for the next resume.
            AppState.splashState = 3;
            if(isResumed){
                navigateNext();
            }else{
                navigateAfterResume();
            }

        }

        @Override
        public void onSplashAdLoadFail(AdError adError) {
            Log.d("MilaVexSdk", "----------onSplashAdLoadFail----------" + adError.toString() + ":");
            AppState.splashState = 4;
            // Both failure callbacks fall back to normal navigation through handler message 0.
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onSplashAdShowError(AdError adError) {
            Log.d("MilaVexSdk", "----------onSplashAdShowError----------" + adError.toString() + ":");
            AppState.splashState = 4;
            handler.sendEmptyMessage(0);
        }
    };

    private boolean isSplashEnabled() {
        return true;
    }

    private void navigateAfterResume() {
        // The observer navigates only on an ON_RESUME that follows an ON_PAUSE it has seen, such
        // as returning from the browser or a mini program, and then removes itself so this happens
        // once.
        getLifecycle().addObserver(
                new LifecycleEventObserver() {
                    private boolean wasPaused = false;

                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        if (Lifecycle.Event.ON_PAUSE == event) {
                            wasPaused = true;
                        } else if (Lifecycle.Event.ON_RESUME == event && wasPaused) {
                            getLifecycle().removeObserver(this);
                            navigateNext();
                        }
                    }
                });
    }

    private void navigateNext() {
        // The guide shows only when no version code has been stored (0). Storing the current code
        // right after makes it show once.
        boolean showGuild = false;
        if (AppPrefs.getAppVersionCode() == 0) {
            showGuild = true;
        } else if (AppPrefs.getAppVersionCode() < AppConstants.versionCode) {
            showGuild = false;
        }
        AppPrefs.setAppVersionCode(AppConstants.versionCode);

        // 是否显示引导页
        if (showGuild) {
            Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            // A stored token opens home directly; otherwise no stored mobile opens login, and a
            // stored mobile opens auto-login. Every branch finishes this activity.
            if (!TextUtils.isEmpty(AppPrefs.getTokenId())) {
                Intent intent = new Intent(WelcomeActivity.this, StartOTDoorHomeActivity.class);
                startActivity(intent);
                finish();
            } else if (TextUtils.isEmpty(AppPrefs.getMobile())) {
                Intent intent = new Intent(WelcomeActivity.this, LoginAndRegisterActivity.class);
                intent.putExtra("login2Home", true);// 校验登录成功后是否需要进入首页
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(WelcomeActivity.this, AutoLoginActivity.class);
                intent.putExtra("login2Home", true);// 校验登录成功后是否需要进入首页
                startActivity(intent);
                finish();
            }
        }
    }

    private void navigateOnTimeout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // CountDownTimer callbacks may arrive after skip has already navigated, so the
                // flag check keeps the timeout from navigating again.
                if (!hasNavigated) {
                    hasNavigated = true;
                    navigateNext();
                }
            }
        });
    }

    private void resetAndGoToGuide() {

        // Runs after consent is given: stored tokens are cleared, the SDKs are initialised, and
        // the guide opens instead of the splash.
        AppConstants.userToken = "";
        AppConstants.deviceToken = "";

        App.getInstance().initSdks();
        Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
        startActivity(intent);
        finish();
    }


    private void fetchStartupConfig() {
        ApiClient.getStartupConfig(new ResponseCallback<String>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                try {
                    // Uses the raw JSON of the response and reads its "result" object. Each limit
                    // is stored only when its key is present.
                    JSONObject jsonObject = new JSONObject(response.getRawJson());
                    JSONObject data = jsonObject.getJSONObject("result");

                    if (data.has("kyy_black")) {
                        AppPrefs.setKyyBlack(data.getString("kyy_black"));
                    }

                    if (data.has("open_ad_minute_limit")) {
                        AppPrefs.setOpenAdMinuteLimit(data.getInt("open_ad_minute_limit"));
                    }
                    if (data.has("open_ad_day_limit")) {
                        AppPrefs.setOpenAdDayLimit(data.getInt("open_ad_day_limit"));
                    }

                    // A present clickType stores the ad id when given, then the type and its
                    // image, link or mini-program fields for the next splash.
                    if (data.has("clickType")) {
                        int clickType = 0;
                        if (data.has("adId")) {
                            AppPrefs.setSplashId(data.getString("adId"));
                        }
                        clickType = data.getInt("clickType");

                        AppPrefs.setSplashAdClickType(clickType);

                        if (clickType == 1 || clickType == 3 || clickType == 10) {
                            // getString throws when a key is missing. The exception skips the
                            // remaining writes, but the values stored before it are kept.
                            String fImg = data.getString("originalImage");
                            AppPrefs.setSplashImageUrl(fImg);
                            if (clickType == 1) {
                                String linkUrl = data.getString("clickUrl");
                                AppPrefs.setSplashClickUrl(linkUrl);
                            }
                            if (clickType == 3) {
                                String mAppId = data.getString("xcxId");
                                AppPrefs.setSplashXcxId(mAppId);
                                String mPath = data.getString("xcxLink");
                                AppPrefs.setSplashXcxPath(mPath);
                            }
                        }

                    } else {
                        // Without clickType the stored splash is cleared, and type 0 makes the
                        // next showSplash navigate without an ad.
                        AppPrefs.setSplashId("");
                        AppPrefs.setSplashAdClickType(0);
                    }
                } catch (Exception e) {
                    // Parse failures are only printed, so the stored splash settings stay as they
                    // were before the failing key.
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void updateSkipText() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Adds one to countdown for display: the tick that lowers it to 0 shows "跳过 1s".
                skipText.setText("跳过 " + (countdown + 1) + "s");
            }
        });
    }

}
