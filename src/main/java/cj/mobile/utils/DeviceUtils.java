/*
 * Looks up the device OAID on a new background thread and caches it through SPUtils under
 * "cj-oaid". An already cached value makes the call return at once; otherwise the identifier
 * library's classes are probed by name, and only if all load is OAIDOldHelper asked for ids, its
 * success callback storing the value.
 */
package cj.mobile.utils;

import android.content.Context;

import androidx.annotation.NonNull;

public class DeviceUtils {

    /**
     * 获取oaid
     * 模块化调用判定，防止项目出错
     */
    public static void getOaid(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String idStr = SPUtils.getString(context, "cj-oaid");
                if (idStr.equals("")) {
                    try {
                        // A missing class throws ClassNotFoundException, caught below, so apps
                        // without the library skip the lookup instead of crashing.
                        Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                        Class.forName("com.bun.miitmdid.core.ErrorCode");
                        Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
                        Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
                        // 老版本的适配
                        OAIDOldHelper obj = new OAIDOldHelper(new OAIDOldHelper.AppIdsUpdater() {
                            @Override
                            public void OnError(@NonNull String s) {
                                LogUtils.logV("cj-oaid-error", s);
                            }

                            @Override
                            public void OnIdsAvalid(@NonNull String s) {
                                // Once stored, later calls see a non-empty cache and skip the
                                // whole lookup.
                                SPUtils.putString(context, "cj-oaid", s);
                                LogUtils.logV("cj-oaid-success", s);
                            }
                        });
                        obj.getDeviceIds(context);
                    } catch (Exception e) {
                        LogUtils.logV("oaid-e", e.getLocalizedMessage());
                    }
                }
            }
        }).start();
    }

}
