/*
 * Holds the process-wide context and lazily obtains the preference manager for stored settings. It
 * also reads and writes the stored strategy configuration.
 */
package com.torvalia.adsdk.inner.utils;

import android.content.Context;
import android.text.TextUtils;

import com.torvalia.adsdk.inner.beans.PlStrategyInfo;

public class PlSpUtils {

    public static Context context;
    public static PlSpManager aspHelper;

    public static void init(Context context) {
        PlSpUtils.context = context;
    }

    public static PlSpManager getAspHelper() {
        // If init has not been called, the context is null, the factory returns null and aspHelper
        // stays null, so the next call tries again.
        if (aspHelper == null) {
            setAspHelper(getContext());
        }
        return aspHelper;
    }

    public static void setAspHelper(Context context) {
        aspHelper = PlSpFactory.getSharedPreference(context, PlSpInner.class);
    }

    public static Context getContext() {
        return context;
    }

    public static PlStrategyInfo getLocalStrategyInfo() {
        PlStrategyInfo info = PlStrategyInfo.buildData(getAspHelper().read("PL_PLUGIN_CONFIG", ""));
        // Stored data that cannot be parsed or is not successful gives null, which findC treats as
        // no block time.
        if (info != null && info.isSuccess()) {
            return info;
        }
        return null;
    }

    public static void setLocalStrategyInfo(PlStrategyInfo info) {
        String config = "";
        // A null strategy, or one with no raw text, writes an empty string over any stored
        // configuration.
        if (info != null && !TextUtils.isEmpty(info.getRaw())) {
            config = info.getRaw();
        }
        getAspHelper().write("PL_PLUGIN_CONFIG", config);
    }

}
