/*
 * Adapts the KsAdSDK ad library to the AbstractChannel contract: it reads this channel's app id
 * and zone mappings from the shared union config, initializes and starts the SDK, and turns each
 * ad-type request into a filled ChannelAdTracker that is handed to a loader. Every load method
 * first refreshes config through loadDspOption and cancels through the listener when the app id or
 * zones are missing. It then requires the static sdkInitialized flag; when that flag is unset it
 * cancels and calls initKsSdk, so a later request can succeed. initChannelSdk must run first,
 * because initKsSdk does nothing until the static dmConfig is set. Failures are reported to the
 * listener or the log instead of being thrown.
 */
package com.bririvan.sdk.channel.kuaishou;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.config.PermissionConfig;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.loader.FeedAdLoader;
import com.bririvan.sdk.loader.InteractionAdLoader;
import com.bririvan.sdk.loader.RewardVideoAdLoader;
import com.bririvan.sdk.loader.SplashAdLoader;
import com.bririvan.sdk.log.Logger;
import com.bririvan.sdk.manager.ConfigManager;
import com.bririvan.sdk.platform.base.AbstractChannel;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChannelImpl extends AbstractChannel {
    /**
     * Stays empty until loadDspOption finds this channel's entry; while it is empty, every load
     * cancels and initKsSdk returns early.
     */
    public String appId = "";
    /**
     * Maps configured code ids to this channel's zone ids; fillTracker scans it, and a null or
     * empty list makes every load cancel.
     */
    public List<UnionConfig.UnionZoneOption> zoneOptions;
    /**
     * Static, so every instance shares the config stored by the last initChannelSdk call, and
     * initKsSdk reads it from there.
     */
    public static DMConfig dmConfig;
    /**
     * Static and false by default; it is written only through setSdkInitialized from the init
     * callback, so it turns true only after KsAdSDK reports success.
     */
    public static boolean sdkInitialized;

    @Override
    public void initChannelSdk(Context context, DMConfig dmConfig) {
        try {
            // Stored before initKsSdk runs, because initKsSdk returns without initializing when
            // dmConfig is null.
            ChannelImpl.dmConfig = dmConfig;
            // Must come before initKsSdk, which needs appId filled in from the config.
            loadDspOption();
            initKsSdk(context);
            PermissionConfig permissionConfig = dmConfig.getPermissionConfig();
            KsAdSDK.setPersonalRecommend(permissionConfig.isUsePersonalRecommend());
            KsAdSDK.setProgrammaticRecommend(permissionConfig.isUsePersonalRecommend());
        } catch (Throwable e) {
            Logger.error("初始化异常 : " + e.toString());
        }
    }

    @Override
    public void loadChannelInteractionAd(Context context, DMAdConfig dmAdConfig, ChannelAdRequestListener adRequestListener) {
        try {
            // Re-read on each request so config changes after initialization are picked up before
            // the app id and zones are checked.
            loadDspOption();
            if (TextUtils.isEmpty(appId) || zoneOptions == null || zoneOptions.isEmpty()) {
                if (adRequestListener != null) {
                    adRequestListener.onCancel("渠道参数配置获取为空");
                }
                return;
            }
            // A request made before the init callback succeeds is cancelled, not queued; only the
            // init attempt at the end of this branch is started.
            if (sdkInitialized) {
                ChannelAdTracker channelAdTracker = new ChannelAdTracker();
                // Fixed template id for this ad type, recorded on the tracker before the loader
                // receives it.
                channelAdTracker.setTemplateId(50001);
                fillTracker(channelAdTracker, dmAdConfig.getCodeId(), "请求插屏广告->");
                // An empty channel code id means no zone option matched dmAdConfig's code id, so
                // no request can be built.
                if (TextUtils.isEmpty(channelAdTracker.getChannelCodeId())) {
                    if (adRequestListener != null) {
                        adRequestListener.onCancel("广告位错误或获取失败,无法请求广告");
                    }
                    return;
                }
                new InteractionAdLoader().load(context.getApplicationContext(), channelAdTracker, adRequestListener);
            } else {
                if (adRequestListener != null) {
                    adRequestListener.onCancel("渠道未初始化成功");
                }
                // Starts another init attempt after the caller was cancelled; this request is not
                // retried, but a later one can go through once the callback sets the flag.
                initKsSdk(context.getApplicationContext());
            }
        } catch (Throwable throwable) {
            if (adRequestListener != null) {
                adRequestListener.onCancel("请求插屏广告出现异常 :" + throwable.toString());
            }
        }
    }

    @Override
    public void loadChannelRewardVideoAd(Context context, DMAdConfig dmAdConfig, ChannelAdLoadListener adRequestListener) {
        try {
            loadDspOption();
            if (TextUtils.isEmpty(appId) || zoneOptions == null || zoneOptions.isEmpty()) {
                if (adRequestListener != null) {
                    adRequestListener.onLoadCancel("渠道参数配置获取为空");
                }
                return;
            }
            if (sdkInitialized) {
                ChannelAdTracker channelAdTracker = new ChannelAdTracker();
                // The template id depends on orientation: a vertical screen gives 10002, otherwise
                // 70001.
                if (OpenUtils.isVertical(context.getApplicationContext())) {
                    channelAdTracker.setTemplateId(10002);
                } else {
                    channelAdTracker.setTemplateId(70001);
                }
                fillTracker(channelAdTracker, dmAdConfig.getCodeId(), "请求激励视频广告->");
                if (TextUtils.isEmpty(channelAdTracker.getChannelCodeId())) {
                    if (adRequestListener != null) {
                        adRequestListener.onLoadCancel("广告位错误或获取失败,无法请求广告");
                    }
                    return;
                }
                // The reward loader also receives dmAdConfig, unlike the interstitial loader.
                new RewardVideoAdLoader().load(context.getApplicationContext(), channelAdTracker, dmAdConfig, adRequestListener);
            } else {
                if (adRequestListener != null) {
                    adRequestListener.onLoadCancel("渠道未初始化成功");
                }
                initKsSdk(context.getApplicationContext());
            }
        } catch (Throwable throwable) {
            if (adRequestListener != null) {
                adRequestListener.onLoadCancel("请求激励视频广告出现异常 :" + throwable.toString());
            }
        }
    }

    @Override
    public void loadChannelFeedAd(Context context, DMAdConfig dmAdConfig, ChannelAdRequestListener adRequestListener) {
        try {
            loadDspOption();
            if (TextUtils.isEmpty(appId) || zoneOptions == null || zoneOptions.isEmpty()) {
                if (adRequestListener != null) {
                    adRequestListener.onCancel("渠道参数配置获取为空");
                }
                return;
            }
            // The application context is taken once and used both for the load and for the init
            // retry.
            Context appContext = context.getApplicationContext();
            if (sdkInitialized) {
                ChannelAdTracker channelAdTracker = new ChannelAdTracker();
                channelAdTracker.setTemplateId(20005);
                fillTracker(channelAdTracker, dmAdConfig.getCodeId(), "请求信息流广告->");
                if (TextUtils.isEmpty(channelAdTracker.getChannelCodeId())) {
                    if (adRequestListener != null) {
                        adRequestListener.onCancel("广告位错误或获取失败,无法请求广告");
                    }
                    return;
                }
                new FeedAdLoader().load(appContext, channelAdTracker, dmAdConfig, adRequestListener);
            } else {
                if (adRequestListener != null) {
                    adRequestListener.onCancel("渠道未初始化成功");
                }
                initKsSdk(appContext);
            }
        } catch (Throwable throwable) {
            if (adRequestListener != null) {
                adRequestListener.onCancel("请求信息流广告出现异常 :" + throwable.toString());
            }
        }
    }

    @Override
    public void loadChannelSplashAd(final Context context, final DMAdConfig dmAdConfig, final ChannelAdLoadListener adRequestListener) {
        try {
            loadDspOption();
            if (TextUtils.isEmpty(appId) || zoneOptions == null || zoneOptions.isEmpty()) {
                if (adRequestListener != null) {
                    adRequestListener.onLoadCancel("渠道参数配置获取为空");
                }
                return;
            }
            if (sdkInitialized) {
                final ChannelAdTracker channelAdTracker = new ChannelAdTracker();
                channelAdTracker.setTemplateId(60002);
                // The "()" in the log prefix is part of the logged text only.
                fillTracker(channelAdTracker, dmAdConfig.getCodeId(), "请求开屏广告()->");
                if (TextUtils.isEmpty(channelAdTracker.getChannelCodeId())) {
                    if (adRequestListener != null) {
                        adRequestListener.onLoadCancel("广告位错误或获取失败,无法请求广告");
                    }
                    return;
                }
                // 该SDK版本下延迟2秒再请求开屏广告
                if (KsAdSDK.getSDKVersion().equals("3.3.61.2")) {
                    // The Timer runs the load on its own background thread 2000 ms later, and the
                    // loader then gets the application context rather than the caller's context.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            new SplashAdLoader().load(context.getApplicationContext(), channelAdTracker, dmAdConfig, adRequestListener);
                        }
                    }, 2000);
                } else {
                    // For other SDK versions the load runs right away on the caller's thread with
                    // the context as passed in.
                    new SplashAdLoader().load(context, channelAdTracker, dmAdConfig, adRequestListener);
                }
            } else {
                if (adRequestListener != null) {
                    adRequestListener.onLoadCancel("渠道未初始化成功");
                }
                initKsSdk(context.getApplicationContext());
            }
        } catch (Throwable throwable) {
            if (adRequestListener != null) {
                adRequestListener.onLoadCancel("请求开屏广告出现异常 :" + throwable.toString());
            }
        }
    }

    @Override
    public int getDspId() {
        // The same number is written into trackers by fillTracker and used by loadDspOption to
        // select this channel's entry.
        return UnionConfig.UnionDspId.UNION_KUAISHOU.getNumber();
    }

    /**
     * 判断是否导入渠道SDK
     */
    @Override
    public boolean sdkExists() {
        try {
            // The lookup only loads the class by name; catching Throwable treats linkage errors
            // the same as a missing class.
            Class.forName("com.kwad.sdk.api.KsAdSDK");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Returns the value it stores, so callers can set the flag and use the result in one
     * expression.
     */
    public static boolean setSdkInitialized(boolean sdkInitialized) {
        ChannelImpl.sdkInitialized = sdkInitialized;
        return sdkInitialized;
    }

    /**
     * 填充广告追踪器
     */
    public final void fillTracker(ChannelAdTracker tracker, String codeId, String flags) {
        if (tracker == null) {
            return;
        }
        // Every tracker gets the dsp id, app id and code id even when no zone matches; only the
        // channel code id and margin depend on a match.
        tracker.setDspId(getDspId());
        tracker.setAppId(appId);
        tracker.setDmCodeId(codeId);
        // Linear scan where the first match wins, so if two options share an ad zone id, only the
        // earlier one is used.
        if (zoneOptions != null && !zoneOptions.isEmpty()) {
            for (int i = 0; i < zoneOptions.size(); i++) {
                UnionConfig.UnionZoneOption zoneOption = zoneOptions.get(i);
                if (zoneOption == null) {
                    continue;
                }
                // For example, if codeId is "A" and an option's ad zone id is "A", the tracker
                // takes that option's union zone id and profit margin; a null codeId matches
                // nothing, because equals returns false.
                if (zoneOption.getAdZoneId().equals(codeId)) {
                    tracker.setChannelCodeId(zoneOption.getUnionAdZoneId());
                    tracker.setProfitMargin(zoneOption.getProfitMargin());
                    break;
                }
            }
        }
        // The flags prefix names the request type in the log, e.g. "请求插屏广告->" followed by the
        // tracker.
        Logger.info(flags + tracker.toString());
    }

    /**
     * 加载Dsp配置
     */
    public final void loadDspOption() {
        List<UnionConfig.UnionDspOption> list = getConfigList();
        // A null or empty list leaves appId and zoneOptions as they were, so values from an
        // earlier read stay in use.
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            UnionConfig.UnionDspOption dspOption = list.get(i);
            if (dspOption == null) {
                continue;
            }
            // Stops at the first entry with this channel's dsp id; later entries with the same id
            // are ignored.
            if (dspOption.getUnionDspId() == getDspId()) {
                appId = dspOption.getUnionAppid();
                zoneOptions = dspOption.getUnionZoneOptionList();
                break;
            }
        }
    }

    public final void initKsSdk(Context context) {
        try {
            // Without an app id or stored config, no init is attempted and sdkInitialized stays as
            // it was.
            if (TextUtils.isEmpty(appId) || null == dmConfig) {
                return;
            }
            // Captured once, so the controller answers from this PermissionConfig object even if
            // dmConfig is replaced later.
            final PermissionConfig permissionConfig = dmConfig.getPermissionConfig();
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(appId)
                    .debug(false)
                    .setInitCallback(new KsInitCallback() {
                        @Override
                        public void onFail(int code, String msg) {
                            Logger.error("初始化失败 : " + msg);
                            // Resets the flag on failure, so loads keep cancelling and retrying
                            // init.
                            setSdkInitialized(false);
                        }

                        @Override
                        public void onSuccess() {
                            Logger.info("初始化成功,开始启动SDK");
                            // The flag is set before start is called, so loads can go ahead while
                            // start is still in progress.
                            setSdkInitialized(true);
                            KsAdSDK.start();
                        }
                    })
                    .setStartCallback(new KsInitCallback() {
                        @Override
                        public void onFail(int code, String msg) {
                            Logger.error("SDK启动失败 : " + msg);
                        }

                        @Override
                        public void onSuccess() {
                            Logger.info("SDK启动成功");
                            // Only a successful start notifies ConfigManager with this channel's
                            // dsp id; an init success alone does not.
                            ConfigManager.getInstance().onChannelStarted(UnionConfig.UnionDspId.UNION_KUAISHOU.getNumber());
                        }
                    })
                    .customController(new KsCustomController() {
                        @Override
                        public boolean canReadInstalledPackages() {
                            return permissionConfig.isCanGetAppList();
                        }

                        @Override
                        public boolean canReadLocation() {
                            return permissionConfig.isCanGetLocation();
                        }

                        @Override
                        public boolean canUseStoragePermission() {
                            return permissionConfig.isCanUseStorage();
                        }

                        @Override
                        public boolean canUsePhoneState() {
                            return permissionConfig.isCanGetPhoneState();
                        }

                        @Override
                        public Location getLocation() {
                            return permissionConfig.getLocation();
                        }

                        @Override
                        public boolean canUseOaid() {
                            return permissionConfig.isCanGetOAID();
                        }

                        @Override
                        public String getImei() {
                            return permissionConfig.getImei();
                        }

                        @Override
                        public String getAndroidId() {
                            return permissionConfig.getAndroidId();
                        }

                        @Override
                        public String getOaid() {
                            return permissionConfig.getOAID();
                        }
                    })
                    .build());
        } catch (Throwable e) {
            // Exceptions thrown while init is being set up are only logged; the flag is left
            // unchanged.
            Logger.error("初始化异常 : " + e.toString());
        }
    }

}
