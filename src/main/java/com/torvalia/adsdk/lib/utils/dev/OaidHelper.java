package com.torvalia.adsdk.lib.utils.dev;

import android.content.Context;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.core.SdkConfig;
import com.torvalia.adsdk.lib.core.model.DeviceInfo;
import com.torvalia.adsdk.lib.interf.PtgCustomController;
import com.torvalia.adsdk.lib.utils.ot.RUtils;

import java.lang.reflect.Method;

public class OaidHelper {
    public static String tempOaid;
    public static String tempGaid;

    /**
     * Values are kept in the statics and copied into SdkConfig.deviceInfo when it exists. A value
     * that arrives before deviceInfo exists stays only in the statics.
     */
    public static IOaidCallback iOaidCallback = new IOaidCallback() {
        @Override
        public void oaidCallback(String oaid) {
            tempOaid = oaid;
            DeviceInfo deviceInfo = SdkConfig.deviceInfo;
            if(deviceInfo != null) {
                deviceInfo.setOaid(oaid);
            }
        }
        @Override
        public void gaidCallback(String gaid) {
            tempGaid = gaid;
            DeviceInfo deviceInfo = SdkConfig.deviceInfo;
            if(deviceInfo != null) {
                deviceInfo.setGaid(gaid);
            }
        }
    };

    public static void init(Context context) {
        byte[] bytes = RUtils.bA;
        bytes[0] = 82;
        bytes[2] = 12;
        PtgCustomController ptgCustomController = PtgAdSdk.getConfig().getPtgCustomController();
        // A null controller means OAID collection is allowed.
        if (ptgCustomController == null || ptgCustomController.isAllowSDKObtainOaId()) {
            try {
                // 反射初始化可选的OAID模块
                Class<?> clazz = Class.forName("com.torvalia.oaid.OaidManager");
                Method method = clazz.getMethod("init", Context.class);
                Object instance = clazz.getDeclaredConstructor().newInstance();
                method.invoke(instance, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null until the OAID callback has fired.
     */
    public static String getOaid() {
        return tempOaid;
    }

    public static String getGaid() {
        return tempGaid;
    }

    public interface IOaidCallback {
        void gaidCallback(String gaid);

        void oaidCallback(String oaid);
    }
}
