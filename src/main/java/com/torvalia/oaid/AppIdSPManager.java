/*
 * Caches OAID and GAID strings in static fields and backs them with the shared-preferences file
 * "ptg_sdk_config", keyed by NAME_OAID and NAME_GAID. Getters return the cached value when it is
 * non-empty and otherwise read the store. Setters update the cache and also write to the store.
 * Storage errors are caught and printed, giving an empty read or a skipped write.
 */
package com.torvalia.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.utils.SPreferencesUtil;

public class AppIdSPManager {

    public static AppIdSPManager instance;

    public static String NAME_OAID = "ptg_ids_sp_oaid";
    public static String NAME_GAID = "ptg_ids_sp_gaid";

    /**
     * Synchronized so that concurrent first calls create only one instance, though the cached IDs
     * are static and shared anyway.
     */
    public synchronized static AppIdSPManager getInstance() {
        if (instance == null) {
            instance = new AppIdSPManager();
        }
        return instance;
    }

    public static String tempOaid;
    public static String tempGaid;

    public String getGaidStr(Context context) {
        if (!TextUtils.isEmpty(tempGaid)) {
            return tempGaid;
        }
        // An empty stored value is cached too, but the isEmpty check above sends the next call
        // back to storage.
        tempGaid = getStr(context, NAME_GAID);
        return tempGaid;
    }

    public String getOaidStr(Context context) {
        if (!TextUtils.isEmpty(tempOaid)) {
            return tempOaid;
        }
        tempOaid = getStr(context, NAME_OAID);
        return tempOaid;
    }

    public void setGaidStr(Context context, String gaidStr) {
        tempGaid = gaidStr;
        saveStr(context, NAME_GAID, tempGaid);
    }

    public void setOaidStr(Context context, String oaidStr) {
        tempOaid = oaidStr;
        saveStr(context, NAME_OAID, tempOaid);
    }

    public static String getStr(Context context, String key) {
        try {
            return SPreferencesUtil.getString(context, "ptg_sdk_config", key);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    public static void saveStr(Context context, String key, String value) {
        try {
            SPreferencesUtil.putString(context, "ptg_sdk_config", key, value);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
