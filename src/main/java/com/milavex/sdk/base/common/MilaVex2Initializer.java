/*
 * Checks that the SDK singleton, its context, its config and an app id are all present, returning
 * false without starting anything if one is missing. It then hands off to AdSourceManager.initSdk
 * with a wrapping callback. On success the wrapper reports an "adv_init" event carrying elapsed
 * time, SDK version and the adv tag as a JSON ext string, then forwards to the caller; failures
 * are forwarded unchanged.
 */
package com.milavex.sdk.base.common;

import com.milavex.sdk.MilaVexSdk;
import com.milavex.sdk.internal.EventReporter;
import com.milavex.sdk.base.models.point.PointAd;
import com.milavex.sdk.share.common.mta.PointEntitySuper;

import org.json.JSONObject;

public class MilaVex2Initializer {

    /**
     * 优量汇初始化
     */
    public static boolean init(AdSourceManager.InitCallback callback) {
        if (MilaVexSdk.getInstance() == null || MilaVexSdk.getInstance().getContext() == null) {
            return false;
        }
        if (MilaVexSdk.getInstance().getSdkConfig() == null) {
            return false;
        }

        String appId = AdSourceManager.getAppId();
        if (appId == null || appId.isEmpty()) {
            return false;
        }

        // Captured before initSdk so ts spans the whole init, e.g. start at 1000 ms and success at
        // 1350 ms gives ts 350.
        final long initBegin = System.currentTimeMillis();
        return AdSourceManager.initSdk(new AdSourceManager.InitCallback() {
            @Override
            public void onSuccess(String version) {
                // The lambda receives the event point; only PointAd instances get the ext string.
                EventReporter.report("adv_init", "", null, null, pointEntity -> {
                    attachExtInfo(initBegin, version, pointEntity);
                });

                // A null caller callback is allowed; the event is reported either way.
                if (callback != null) {
                    callback.onSuccess(version);
                }
            }

            @Override
            public void onFail(int code, int subCode, String msg) {
                if (callback != null) {
                    callback.onFail(code, subCode, msg);
                }
            }

            private void attachExtInfo(long initBegin, String sdkVersion, Object event) {
                if (event instanceof PointAd) {
                    PointEntitySuper point = (PointAd) event;
                    try {
                        JSONObject json = new JSONObject();
                        long ts = System.currentTimeMillis() - initBegin;
                        json.put("ts", ts);
                        json.put("sdk_ver", sdkVersion == null ? "" : sdkVersion);
                        json.put("adv", "gdt");
                        // A null version is written as an empty string, and a JSON failure leaves
                        // the ext string unset instead of breaking the success path.
                        point.setExt_string(json.toString());
                    } catch (Exception ignore) {
                    }
                }
            }
        });

    }
}
