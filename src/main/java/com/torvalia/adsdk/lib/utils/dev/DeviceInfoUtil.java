package com.torvalia.adsdk.lib.utils.dev;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.core.model.DeviceInfo;
import com.torvalia.adsdk.lib.interf.PtgCustomController;
import com.torvalia.adsdk.lib.utils.CommonUtil;
import com.torvalia.adsdk.lib.utils.ThreadUtils;

import java.io.File;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DeviceInfoUtil {

    public static String cachedUserAgent;


    /**
     * Masking keeps a negative byte's sign bits out of the index. For example, (byte) -1 gives
     * "FF" and 0x0A gives "0A".
     */
    public static void byte2hex(byte b, StringBuffer sb) {
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char high = hexDigits[(b & 0xF0) >> 4];
        char low = hexDigits[b & 0x0F];
        sb.append(high);
        sb.append(low);
    }

    /**
     * Uppercase hex pairs separated by colons: {0x0A, 0xFF} gives "0A:FF". An empty array gives
     * "".
     */
    public static String toHexString(byte[] bytes) {
        StringBuffer str = new StringBuffer();
        int len = bytes.length;
        for (int i = 0; i < len; i++) {
            byte2hex(bytes[i], str);
            if (i < len - 1) {
                str.append(":");
            }
        }
        return str.toString();
    }

    /**
     * 检查软件是否安装
     */
    public static boolean checkAppInstalled(Context context, String pkgName) {
        // An empty package name counts as not installed, without querying the system.
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }

        // The package query comes first; the path check runs only when that query says no.
        boolean hasInstalled = checkAppInstalledByPackageName(context, pkgName);
        if (!hasInstalled) {
            hasInstalled = checkAppInstalledUsePath(pkgName);
        }
        return hasInstalled;
    }

    /**
     * 根据包名检查某应用是否已经安装
     */
    public static boolean checkAppInstalledByPackageName(Context context, String pkgName) {
        // getPackageInfo throws for an unknown package, so any exception means not installed.
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 根据存储路径检查是否已经安装
     */
    public static boolean checkAppInstalledUsePath(String pkgName) {
        try {
            // Below Android 7 this looks for the app's private data directory; from Android 7 it
            // looks for the app's folder under external storage. Any exception reports false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                File file = new File("/data/data" + "/" + pkgName);
                return file.exists();
            } else {
                File file = new File("storage/emulated/0/Android/data" + "/" + pkgName);
                return file.exists();
            }
        } catch (Exception e) {
            return false;
        }
    }


    /*--------------------------无障碍列表信息-------------------------*/
    public static List<String> enabledAsList = new ArrayList<>();
    /**
     * The refresh is gated by checkRefreshTime with 60000 ms. Callers get the same static list,
     * which is cleared and refilled in place on each refresh.
     */
    public static long lastGetAsDataTime;

    public static List<String> enabledAServices(){
        try {
            if(PtgAdSdk.getContext() != null) {
                if (CommonUtil.checkRefreshTime(lastGetAsDataTime, 60000, true)) {
                    enabledAsList.clear();
                    String settingValue = Settings.Secure.getString(PtgAdSdk.getContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                    if (!TextUtils.isEmpty(settingValue)) {
                        // The setting is a colon-separated list of "package/class" entries. Only
                        // the package part is kept, for at most 8 entries; entries without '/' are
                        // skipped and do not count toward the 8.
                        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
                        splitter.setString(settingValue);
                        int count = 0;
                        while (splitter.hasNext() && count < 8) {
                            String componentNameString = splitter.next();
                            if (!TextUtils.isEmpty(componentNameString) && componentNameString.contains("/")) {
                                String[] objs = componentNameString.split("/");
                                if (objs != null && objs.length > 0) {
                                    enabledAsList.add(objs[0]);
                                    count++;
                                }
                            }
                        }
                    }
                    // The timestamp is updated even when the setting is empty, so an empty result
                    // is also kept until the next refresh.
                    lastGetAsDataTime = System.currentTimeMillis();
                }
            }
        }catch (Exception ignore){

        }

        return enabledAsList;
    }

    /**
     * Returns "" rather than "[]" when the host disallows phone info. Otherwise it returns a JSON
     * array string, "[]" when nothing is enabled.
     */
    public static String enabledAServicesStr() {
        PtgCustomController controller = PtgAdSdk.getConfig().getPtgCustomController();
        if (controller != null && !controller.isAllowSDKObtainPhoneInfo()) {
            return "";
        }

        JSONArray array = new JSONArray();
        List<String> data = enabledAServices();
        if(data != null) {
            for(String obj : data){
                array.put(obj);
            }
        }

        return array.toString();
    }
    /*-------------------------------------------------------------*/

    public static boolean hasSimCard(Context context) {
        boolean result = false;

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telephonyManager.getSimState();
            // Only ABSENT and UNKNOWN count as no SIM; every other state counts as present. The
            // result is false if the query throws.
            switch (simState) {
                case TelephonyManager.SIM_STATE_ABSENT:
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    result = false;
                    break;
                default:
                    result = true;
                    break;
            }
        } catch (Exception e) {

        }

        return result;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // On API 26+ getImei is tried first, with getDeviceId as the fallback when it is
            // empty. Any exception returns ""; a null from the platform is passed through.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
                if (TextUtils.isEmpty(imei)) {
                    imei = telephonyManager.getDeviceId();
                }
            } else {
                imei = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
        }
        return imei;
    }


    public static String getPackageName(Context context) {
        try {
            return context.getPackageName();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        }
        return "";
    }

    public static String getOSVersion() {
        try {
            return Build.VERSION.RELEASE;
        } catch (Exception e) {

        }

        return "";
    }

    public static String getModel() {
        // Seven Build fields joined by commas in a fixed order: DEVICE, ID, DISPLAY, PRODUCT,
        // BOARD, BRAND, MODEL.
        return Build.DEVICE + "," + Build.ID + "," + Build.DISPLAY + "," + Build.PRODUCT + "," + Build.BOARD + "," + Build.BRAND + "," + Build.MODEL;
    }

    /**
     * Runs on an IO thread, so the signature is set on deviceInfo some time after this returns. It
     * is the SHA1 of the first signing certificate, in colon-separated hex, then URL-encoded (":"
     * becomes "%3A"). Any failure leaves it "".
     */
    public static void initSignature(DeviceInfo deviceInfo){
        ThreadUtils.runIO(new Runnable() {
            @Override
            public void run() {
                String sigStr = "";
                try {
                    PackageInfo packageInfo = PtgAdSdk.getContext().getPackageManager().getPackageInfo(PtgAdSdk.getContext().getPackageName(), PackageManager.GET_SIGNATURES);
                    Signature signature = packageInfo.signatures[0];
                    MessageDigest md = MessageDigest.getInstance("SHA1");
                    md.update(signature.toByteArray());
                    byte[] b = md.digest();
                    sigStr = toHexString(b);

                    if (!TextUtils.isEmpty(sigStr)) {
                        sigStr = URLEncoder.encode(sigStr, "UTF-8");
                    }
                } catch (Exception ignore) {

                }

                if(deviceInfo != null) {
                    deviceInfo.setSig(sigStr);
                }
            }
        });
    }

    public static void initUserAgent(DeviceInfo deviceInfo) {
        ThreadUtils.runIO(new Runnable() {
            @Override
            public void run() {
                if (PtgAdSdk.getContext() == null) {
                    return;
                }
                String userAgent = getUserAgent();
                if(deviceInfo != null) {
                    deviceInfo.setUserAgent(userAgent);
                }
            }
        });
    }

    /**
     * 获取并设置默认UA信息
     */
    public static String getUserAgent() {
        if (!TextUtils.isEmpty(cachedUserAgent)) {
            return cachedUserAgent;
        }

        String ua = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ua = WebSettings.getDefaultUserAgent(PtgAdSdk.getContext());
            } else {
                ua = System.getProperty("http.agent");
            }

            cachedUserAgent = ua;
        } catch (Exception e) {
            ua = "";
            cachedUserAgent = ua;
        }
        return ua;
    }
}
