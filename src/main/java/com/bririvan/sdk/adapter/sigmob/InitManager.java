/*
 * Adapter entry point that the mediation layer calls to start the ad platform. It reports the SDK
 * version, passes the server parameters to the shared DMSdkManager and reports an adapter version
 * number.
 */
package com.bririvan.sdk.adapter.sigmob;

import android.content.Context;

import com.bririvan.sdk.adapter.DMSdkManager;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.w.Logger;
import com.windmill.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

public class InitManager extends WMCustomAdapterProxy {

    @Override
    public String getNetworkSdkVersion() {
        return DMAdSdk.config().getSdkVersion();
    }

    @Override
    public void notifyPrivacyStatusChange() {
    }

    @Override
    public void initializeADN(final Context context, Map<String, Object> serverExtra) {
        try {
            // localExtra is null, so only the string flags from the server apply. Because initSdk
            // catches its own errors, callInitSuccess runs even when the SDK init failed.
            DMSdkManager.getInstance().initSdk(context, serverExtra, null);
            callInitSuccess();
        } catch (Throwable e) {
            Logger.error("Sigmob适配器初始化多盟广告异常 : " + e);
            callInitFail(-1, e.toString());
        }
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        try {
            // Version reported as its digits, e.g. "3.7.3" -> 373
            String adapterVersion = "3.7.3";
            return Integer.valueOf(adapterVersion.replace(".", ""));
        } catch (Throwable e) {
            Logger.error("Sigmob回传adapter版本号异常 : " + e);
        }
        // The fallback matches the parsed value, so both paths report 373.
        return 373;
    }
}
