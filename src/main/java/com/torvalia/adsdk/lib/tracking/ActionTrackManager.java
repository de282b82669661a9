package com.torvalia.adsdk.lib.tracking;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.adsdk.lib.core.model.DeviceInfo;
import com.torvalia.adsdk.lib.utils.CommonUtil;
import com.torvalia.adsdk.lib.utils.dev.AppUtil;
import com.torvalia.adsdk.lib.utils.dev.DeviceManager;
import com.torvalia.adsdk.lib.utils.ot.action.TActionCallback;
import com.torvalia.adsdk.lib.utils.ot.action.TActionUtils;
import com.torvalia.adsdk.lib.utils.rp.DevReportTask;
import com.torvalia.adsdk.lib.utils.rp.ParamsUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds action reports from the configured report URL template and hands them off for sending.
 * Every report is skipped silently while no report URL is set.
 */
public class ActionTrackManager {

    public volatile static ActionTrackManager instance;

    /**
     * Double-checked locking. This relies on instance being volatile, so another thread never sees
     * a half-built object.
     */
    public static ActionTrackManager getInstance(){
        if(instance == null){
            synchronized (ActionTrackManager.class){
                if(instance == null){
                    instance = new ActionTrackManager();
                }
            }
        }

        return instance;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SDK_ACTION{
        // 启动
        String ACTION_LAUNCH_APP = "launchApp";
        // 退出
        String ACTION_EXIT_APP = "exitApp";
        // 关闭广告
        String ACTION_CLOSE_AD = "closeAd";
        // 调起深层
        String ACTION_OPEN_DEEP = "openDeep";

        // 心跳接口
        String ACTION_SYNC_STATUS = "syncStatus";
    }

    /**
     * Placeholders in the report URL template. ACTION is replaced by an SDK_ACTION name, and DATA
     * by a UTF-8-encoded JSON payload ("{}" when there is nothing to send).
     */
    public final String ACTION = "__ACTION__";
    public final String DATA = "__DATA__";

    public ActionTrackManager() {
    }

    public void reportLaunchApp(){
        String reportUrl = PtgAdSdkInternal.getInstance().getReportUrl();
        if(TextUtils.isEmpty(reportUrl)){
            return;
        }
        String url = reportUrl.replace(ACTION, SDK_ACTION.ACTION_LAUNCH_APP);
        url = url.replace(DATA, CommonUtil.encodingUTF8("{}"));
        url = ParamsUtils.addBaseParamsToUrl(url, buildBaseData());
        TrackingManager.get().doSDKActionTracking(url);
    }

    public void reportOpenDp(String reqId, String pkgName){
        String reportUrl = PtgAdSdkInternal.getInstance().getReportUrl();
        if(TextUtils.isEmpty(reportUrl)){
            return;
        }
        String url = reportUrl.replace(ACTION, SDK_ACTION.ACTION_OPEN_DEEP);
        JSONObject jsonObject = new JSONObject();
        try {
            // putOpt skips null values, so a null reqId or pkgName leaves that key out of the
            // payload instead of failing.
            jsonObject.putOpt("reqId", reqId);
            jsonObject.putOpt("pkgName", pkgName);
        }catch (Exception e){
        }
        url = url.replace(DATA, CommonUtil.encodingUTF8(jsonObject.toString()));
        url = ParamsUtils.addBaseParamsToUrl(url, buildBaseData());
        TrackingManager.get().doSDKActionTracking(url);
    }

    public void reportCloseAd(String reqId, long duration){
        String reportUrl = PtgAdSdkInternal.getInstance().getReportUrl();
        if(TextUtils.isEmpty(reportUrl)){
            return;
        }
        String url = reportUrl.replace(ACTION, SDK_ACTION.ACTION_CLOSE_AD);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("reqId", reqId);
            // The duration is sent as given, with no unit conversion.
            jsonObject.putOpt("time", duration);
        }catch (Exception e){
        }
        url = url.replace(DATA, CommonUtil.encodingUTF8(jsonObject.toString()));
        url = ParamsUtils.addBaseParamsToUrl(url, buildBaseData());
        TrackingManager.get().doSDKActionTracking(url);
    }

    public void reportExitApp(){
        String reportUrl = PtgAdSdkInternal.getInstance().getReportUrl();
        if(TextUtils.isEmpty(reportUrl)){
            return;
        }

        String url = reportUrl.replace(ACTION, SDK_ACTION.ACTION_EXIT_APP);
        url = url.replace(DATA, CommonUtil.encodingUTF8("{}"));
        url = ParamsUtils.addBaseParamsToUrl(url, buildBaseData());
        TrackingManager.get().doSDKActionTracking(url);
    }

    /**
     * The outer check avoids scheduling anything while reporting is off. The URL is read again
     * inside the callback because it may have changed by the time the task runs.
     */
    public void reportSyncStatus(){
        String reportUrl = PtgAdSdkInternal.getInstance().getReportUrl();
        if(TextUtils.isEmpty(reportUrl)){
            return;
        }
        TActionUtils.getInstance().invoke(new TActionCallback() {
            @Override
            public void onExecution() {
                super.onExecution();
                String reportUrl = PtgAdSdkInternal.getInstance().getReportUrl();
                if(TextUtils.isEmpty(reportUrl)){
                    return;
                }
                String url = reportUrl.replace(ACTION, SDK_ACTION.ACTION_SYNC_STATUS);
                url = url.replace(DATA, CommonUtil.encodingUTF8("{}"));
                url = ParamsUtils.addBaseParamsToUrl(url, buildBaseData());
                // The heartbeat goes out through DevReportTask rather than TrackingManager like
                // the other actions.
                new DevReportTask(url).execute();
            }
        }, "sync_status", 3 * 60 * 1000);
    }

    /**
     * An exception stops filling the map but still returns the entries added before it, so the
     * report carries partial base data rather than none. Device fields are added only when device
     * info exists.
     */
    private Map<String, String> buildBaseData(){
        Map<String, String> baseData = new HashMap<>();

        try{
            baseData.put("appPkgName", AppUtil.getPackageName());
            baseData.put("appVersionName", AppUtil.getAppVersionName());
            baseData.put("mpSdkVersionName", PtgAdSdk.getConfig().getSdkVersionName());
            baseData.put("env", String.valueOf(CommonUtil.getEnvType()));
            baseData.put("support", String.valueOf(PtgAdSdk.getConfig().isSupport()));
            DeviceInfo deviceInfo = DeviceManager.getDeviceInfo();
            if(deviceInfo != null) {
                baseData.put("brand", deviceInfo.getVendor());
                baseData.put("androidId", deviceInfo.getAndroid_id());
                baseData.put("oaid", deviceInfo.getOaid());
                baseData.put("gaid", deviceInfo.getGaid());
            }
        }catch (Exception ignore){

        }
        return baseData;
    }
}
