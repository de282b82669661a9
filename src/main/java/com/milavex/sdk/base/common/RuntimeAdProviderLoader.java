/*
 * Decides whether the ad provider can be used and, if so, loads one provider class through
 * RuntimeProbeDexManager. isSupported and loadProviderClasses apply the same two gates: the
 * channel must be configured, and the class named by GDT_SDK_CLASS must resolve through
 * Class.forName. loadProviderClasses returns a one-element array with the loaded provider, or null
 * on any skip or failure, logging the reason each time.
 */
package com.milavex.sdk.base.common;

import android.text.TextUtils;

import com.milavex.sdk.internal.MilaVexLogger;
import com.milavex.sdk.base.utils.runtime.RuntimeProbeDexManager;

/**
 * Loads ad provider classes through RuntimeProbeDexManager.
 */
public final class RuntimeAdProviderLoader {

    private static final String GDT_PROVIDER_CLASS = "com.milavex.sdk.ad.GdtInitProvider";
    private static final String GDT_SDK_CLASS = "com.qq.e.comm.managers.GDTAdSdk";

    private RuntimeAdProviderLoader() {
    }

    /**
     * Catches Throwable rather than only ClassNotFoundException, so linkage or static-initializer
     * errors also count as absent.
     */
    private static boolean isClassPresent(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static boolean isSupported() {
        if (!AdSourceManager.isChannelConfigured()) return false;
        return isClassPresent(GDT_SDK_CLASS);
    }

    public static Class<?>[] loadProviderClasses() {
        // adv only labels the log messages below.
        final String adv = "gdt";
        if (TextUtils.isEmpty(adv)) {
            MilaVexLogger.info("RuntimeAdProviderLoader skip, ADV is empty");
            return null;
        }
        if (!AdSourceManager.isChannelConfigured()) {
            MilaVexLogger.info("RuntimeAdProviderLoader skip, adv channel config is empty, adv=" + adv);
            return null;
        }

        try {
            if (!isClassPresent(GDT_SDK_CLASS)) {
                MilaVexLogger.info("RuntimeAdProviderLoader skip, gdt sdk class missing");
                return null;
            }

            String className = GDT_PROVIDER_CLASS;

            // Loaded through RuntimeProbeDexManager rather than Class.forName, so the class may
            // come from a different class loader, which the log line records.
            Class<?> clazz = RuntimeProbeDexManager.loadClass(className);
            MilaVexLogger.info("RuntimeAdProviderLoader loaded gdt provider: " + clazz
                    + ", loader=" + clazz.getClassLoader());
            return new Class<?>[]{clazz};
        } catch (Throwable e) {
            MilaVexLogger.info("RuntimeAdProviderLoader load provider failed: " + adv, e);
        }
        MilaVexLogger.info("RuntimeAdProviderLoader no provider for adv=" + adv);
        return null;
    }
}
