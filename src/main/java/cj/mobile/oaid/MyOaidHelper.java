/*
 * Picks one OAID getter for the running device and hands it the caller's callback. getOAid logs
 * the manufacturer, asks createOaidGetter for a getter and calls its requestOaid. Any Throwable is
 * printed and dropped, so the callback is not reached if the failure comes before that call.
 * createOaidGetter tests Build.BRAND, Build.MANUFACTURER, Build.DISPLAY and system properties read
 * through OaidUtils in a fixed order, returning the first match. The order of the blocks therefore
 * decides which getter wins when several would match. When nothing matches, or a check throws,
 * DefaultOaidGetter is returned.
 */
package cj.mobile.oaid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import ad.mobile.AsusOaidGetter;
import ad.mobile.DefaultOaidGetter;
import ad.mobile.FreemeOaidGetter;
import ad.mobile.HonorOaidGetter;
import ad.mobile.HuaweiOaidGetter;
import ad.mobile.LenovoOaidGetter;
import ad.mobile.MeizuOaidGetter;
import ad.mobile.NubiaOaidGetter;
import ad.mobile.OaidCallback;
import ad.mobile.OaidGetter;
import ad.mobile.OaidUtils;
import ad.mobile.OppoOaidGetter;
import ad.mobile.OtherVendorOaidGetter;
import ad.mobile.PrizeOaidGetter;
import ad.mobile.SamsungOaidGetter;
import ad.mobile.VivoOaidGetter;
import ad.mobile.XiaomiOaidGetter;
import cj.mobile.adsdk.lib.utils.Logger;

public class MyOaidHelper {
    public static String getManufacturer() {
        // Uses the default locale's upper-casing, so the result can vary with the device language.
        return Build.MANUFACTURER.toUpperCase();
    }

    public static void getOAid(Context context, OaidCallback callback) {
        try {
            Logger.d("OaidHelperTag", "[MyOaidHelper] manufacturer = " + String.valueOf(getManufacturer().toUpperCase()));
            createOaidGetter(context).requestOaid(callback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static OaidGetter createOaidGetter(Context context) {
        try {
            // This brand-specific getter is used only when isSupported() agrees and the ROM check
            // is false. Otherwise control falls through to the next block, which matches the same
            // BRAND value and returns the broader getter.
            if (Build.BRAND.equalsIgnoreCase("HONOR") && !OaidUtils.isHuaweiRom()) {
                HonorOaidGetter oaidGetter = new HonorOaidGetter(context);
                if (oaidGetter.isSupported()) {
                    return oaidGetter;
                }
            }

            // The ROM check alone is enough here, whatever the brand or manufacturer.
            if ((Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") || Build.BRAND.equalsIgnoreCase("HUAWEI") || Build.BRAND.equalsIgnoreCase("HONOR")) || OaidUtils.isHuaweiRom()) {
                return new HuaweiOaidGetter(context);
            }

            // An empty default means an absent property. Any non-empty value selects this getter,
            // even on a device whose brand differs.
            if (Build.MANUFACTURER.equalsIgnoreCase("VIVO") || Build.BRAND.equalsIgnoreCase("VIVO") || !TextUtils.isEmpty(OaidUtils.getSystemProperty("ro.vivo.os.version", ""))) {
                return new VivoOaidGetter(context);
            }

            if (Build.MANUFACTURER.equalsIgnoreCase("OPPO") || Build.BRAND.equalsIgnoreCase("OPPO") || Build.BRAND.equalsIgnoreCase("REALME") || !TextUtils.isEmpty(OaidUtils.getSystemProperty("ro.build.version.opporom", "")) || Build.MANUFACTURER.equalsIgnoreCase("ONEPLUS") || Build.BRAND.equalsIgnoreCase("ONEPLUS")) {
                return new OppoOaidGetter(context);
            }

            if ((Build.MANUFACTURER.equalsIgnoreCase("XIAOMI") || Build.BRAND.equalsIgnoreCase("XIAOMI") || Build.BRAND.equalsIgnoreCase("REDMI")) || !TextUtils.isEmpty(OaidUtils.getSystemProperty("ro.miui.ui.version.name", "")) || Build.MANUFACTURER.equalsIgnoreCase("BLACKSHARK") || Build.BRAND.equalsIgnoreCase("BLACKSHARK")) {
                return new XiaomiOaidGetter(context);
            }

            if (Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG") || Build.BRAND.equalsIgnoreCase("SAMSUNG")) {
                return new SamsungOaidGetter(context);
            }

            // DISPLAY is upper-cased before contains, so the marker matches in any letter case.
            if (Build.MANUFACTURER.equalsIgnoreCase("MEIZU") || Build.BRAND.equalsIgnoreCase("MEIZU") || Build.DISPLAY.toUpperCase().contains("FLYME")) {
                return new MeizuOaidGetter(context);
            }

            if (Build.MANUFACTURER.equalsIgnoreCase("NUBIA") || Build.BRAND.equalsIgnoreCase("NUBIA")) {
                return new NubiaOaidGetter(context);
            }

            if (Build.MANUFACTURER.equalsIgnoreCase("ASUS") || Build.BRAND.equalsIgnoreCase("ASUS")) {
                return new AsusOaidGetter(context);
            }

            if (Build.MANUFACTURER.equalsIgnoreCase("LENOVO") || Build.BRAND.equalsIgnoreCase("LENOVO") || Build.BRAND.equalsIgnoreCase("ZUK")) {
                return new LenovoOaidGetter(context);
            }

            // These values map to the same getter class as the previous block.
            if (Build.MANUFACTURER.equalsIgnoreCase("MOTOLORA") || Build.BRAND.equalsIgnoreCase("MOTOLORA")) {
                return new LenovoOaidGetter(context);
            }

            // This vendor test runs before the two property checks below, so a device it matches
            // never reaches them.
            if (OaidUtils.isOtherVendor(context)) {
                return new OtherVendorOaidGetter(context);
            }

            // The empty default can never equal the target, so a missing property skips this
            // block.
            if (OaidUtils.getSystemProperty("ro.odm.manufacturer", "").equalsIgnoreCase("PRIZE")) {
                return new PrizeOaidGetter(context);
            }

            if (!TextUtils.isEmpty(OaidUtils.getSystemProperty("ro.build.freeme.label", ""))) {
                return new FreemeOaidGetter(context);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Reached when no block matched or a check threw. This getter is the only one built
        // without a Context.
        return new DefaultOaidGetter();
    }
}
