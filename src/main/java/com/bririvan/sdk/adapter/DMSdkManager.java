/*
 * Holds one shared set of consent flags and device identifiers and uses them to start the ad
 * platform SDK once. The map-based initSdk reads string switches from serverExtra and typed values
 * from localExtra into the instance fields. It then wraps those fields in an anonymous
 * PermissionConfig whose getters read the fields at call time, so later changes to the fields
 * reach that config. Both initSdk overloads do nothing once DMAdSdk reports a successful init, and
 * the map-based one only logs any exception it meets.
 */
package com.bririvan.sdk.adapter;

import android.content.Context;

import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.config.PermissionConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.w.Logger;

import java.util.Map;

public class DMSdkManager {

    /**
     * Every flag defaults to true, so a key missing from both maps leaves that permission granted.
     */
    public boolean usePersonalRecommend = true;
    public boolean canUseStorage = true;
    public boolean canGetLocation = true;
    public boolean canGetPhoneState = true;
    public boolean canGetAppList = true;
    public boolean canGetAndroidId = true;
    /**
     * The identifiers start empty and change only when localExtra carries dm_set_android_id or
     * dm_set_oaid.
     */
    public String androidId = "";
    public boolean canGetOAID = true;
    public String oaid = "";

    /**
     * Holder idiom: the JVM builds instance lazily on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    public static class SingleHolder {
        public static final DMSdkManager instance = new DMSdkManager();
    }

    public static DMSdkManager getInstance() {
        return SingleHolder.instance;
    }

    public void initSdk(final Context context, final Map<String, Object> serverExtra, final Map<String, Object> localExtra) {
        try {
            // Once init has succeeded, later calls neither read the maps nor touch the fields.
            if (!DMAdSdk.getInstance().isInitSuccess()) {
                Logger.info("多盟广告初始化,serverExtra =" + (serverExtra == null ? "" : serverExtra.toString())
                        + " ,\nlocalExtra = " + (localExtra == null ? "" : localExtra.toString()));
                final DMConfig config = new DMConfig();

                // Server-side values arrive as strings
                if (serverExtra != null && !serverExtra.isEmpty()) {
                    if (serverExtra.containsKey("dm_is_debug")) {
                        // Boolean.valueOf on a String gives true only for "true" in any case, so
                        // "1", "yes" or a null value give false. A non-String value throws
                        // ClassCastException, which the outer catch logs, and the SDK init is then
                        // skipped.
                        config.debug(Boolean.valueOf((String) serverExtra.get("dm_is_debug")));
                    }
                    if (serverExtra.containsKey("dm_is_use_personal_recommend")) {
                        usePersonalRecommend = Boolean.valueOf((String) serverExtra.get("dm_is_use_personal_recommend"));
                    }
                    if (serverExtra.containsKey("dm_is_can_get_storage")) {
                        canUseStorage = Boolean.valueOf((String) serverExtra.get("dm_is_can_get_storage"));
                    }
                    if (serverExtra.containsKey("dm_is_can_get_location")) {
                        canGetLocation = Boolean.valueOf((String) serverExtra.get("dm_is_can_get_location"));
                    }
                    if (serverExtra.containsKey("dm_is_can_get_phone_state")) {
                        canGetPhoneState = Boolean.valueOf((String) serverExtra.get("dm_is_can_get_phone_state"));
                    }
                    if (serverExtra.containsKey("dm_is_can_get_app_list")) {
                        canGetAppList = Boolean.valueOf((String) serverExtra.get("dm_is_can_get_app_list"));
                    }
                }

                // Local values arrive as typed objects
                if (localExtra != null && !localExtra.isEmpty()) {
                    if (localExtra.containsKey("dm_is_can_get_android_id")) {
                        // The value must be a Boolean object. A String throws ClassCastException,
                        // and a null value throws NullPointerException when it is unboxed. Either
                        // one ends the call in the catch below before init runs.
                        canGetAndroidId = (Boolean) localExtra.get("dm_is_can_get_android_id");
                    }
                    if (localExtra.containsKey("dm_is_can_get_oaid")) {
                        canGetOAID = (Boolean) localExtra.get("dm_is_can_get_oaid");
                    }
                    if (localExtra.containsKey("dm_set_android_id")) {
                        // A null stored under this key replaces the empty default, so getAndroidId
                        // can then return null.
                        androidId = (String) localExtra.get("dm_set_android_id");
                    }
                    if (localExtra.containsKey("dm_set_oaid")) {
                        oaid = (String) localExtra.get("dm_set_oaid");
                    }
                }

                config.setPermission(new PermissionConfig() {
                    @Override
                    public boolean isUsePersonalRecommend() {
                        return usePersonalRecommend;
                    }

                    @Override
                    public boolean isCanUseStorage() {
                        return canUseStorage;
                    }

                    @Override
                    public boolean isCanGetLocation() {
                        return canGetLocation;
                    }

                    @Override
                    public boolean isCanGetPhoneState() {
                        return canGetPhoneState;
                    }

                    @Override
                    public boolean isCanGetAppList() {
                        return canGetAppList;
                    }

                    @Override
                    public boolean isCanGetAndroidId() {
                        return canGetAndroidId;
                    }

                    @Override
                    public String getAndroidId() {
                        return androidId;
                    }

                    @Override
                    public boolean isCanGetOAID() {
                        return canGetOAID;
                    }

                    @Override
                    public String getOAID() {
                        return oaid;
                    }
                });

                // Init runs only after every field above has been read. An exception anywhere
                // before this line skips it.
                DMAdSdk.getInstance().init(context, config);
            }
        } catch (Throwable e) {
            // Any Throwable, Errors included, is only logged here, so a caller's own catch block
            // never sees a failure from this overload.
            Logger.error("多盟广告自定义初始化异常 : " + e);
        }
    }

    /**
     * Overload for callers that build DMConfig themselves. It ignores the instance fields and lets
     * exceptions propagate to the caller.
     */
    public void initSdk(Context context, DMConfig config) {
        if (!DMAdSdk.getInstance().isInitSuccess()) {
            DMAdSdk.getInstance().init(context, config);
        }
    }

}
