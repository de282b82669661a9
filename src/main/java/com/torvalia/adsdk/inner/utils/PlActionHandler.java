/*
 * Restores patches recorded as installed. The stored record list is read from preferences into a
 * map keyed by patch name, and each record is handed to the patch handler to install. The work
 * starts on a new thread, so the caller returns at once and results arrive only through the
 * listener.
 */
package com.torvalia.adsdk.inner.utils;

import android.content.Context;
import android.text.TextUtils;

import com.torvalia.adsdk.inner.beans.PlInstallRecordInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动作处理器，管理补丁列表及类装载等操作
 */
public class PlActionHandler {

    /**
     * 在后台线程中加载本地已安装的补丁
     *
     * @param context  上下文参数
     * @param listener 补丁加载回调
     */
    public static void initLocalPatch(final Context context, final PlPatchHandler.IClassLoadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Records are read on the worker thread. An empty map means nothing is recorded or
                // the stored text could not be parsed.
                Map<String, PlInstallRecordInfo> installs = queryInstallRecord();
                PlLogger.d("get local patch installation records");
                if (installs != null && !installs.isEmpty()) {
                    PlLogger.d("get local patch installation records， patch count ：" + installs.size());

                    for (Map.Entry<String, PlInstallRecordInfo> map : installs.entrySet()) {
                        PlInstallRecordInfo info = map.getValue();
                        PlLogger.d("apply local patch - patch name：" + info.name + " patch version：" + info.version);
                        // Each call only queues work on the installer's single thread, so patches
                        // install one by one in the map's iteration order, which a HashMap does
                        // not fix.
                        PlPatchHandler.applyPatchFile(context, info, listener);
                    }
                } else {
                    PlLogger.d("get local patch installation records, patch count ：0");
                }
            }
        }).start();
    }

    /**
     * 查询已安装的补丁列表
     *
     * @return 已安装补丁列表，以补丁名为键
     */
    public static Map<String, PlInstallRecordInfo> queryInstallRecord() {
        // Any parse failure is swallowed, so callers get the records parsed before the failure, or
        // an empty map, and never null.
        Map<String, PlInstallRecordInfo> results = new HashMap<String, PlInstallRecordInfo>();
        try {
            final String content = PlSpUtils.getAspHelper().read("PL_PLUGIN_RECORDS", "");
            if (!TextUtils.isEmpty(content)) {
                JSONArray array = new JSONArray(content);
                JSONObject json;
                PlInstallRecordInfo info;
                for (int i = 0; i < array.length(); i++) {
                    json = array.getJSONObject(i);
                    info = new PlInstallRecordInfo(json);
                    // Records without a name are skipped, and a later record with the same name
                    // replaces an earlier one.
                    if (TextUtils.isEmpty(info.name)) {
                        continue;
                    }
                    results.put(info.name, new PlInstallRecordInfo(json));
                }
            }
        } catch (Throwable e) {
        }

        return results;
    }

}
