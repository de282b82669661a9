package cn.zalretro.adsuyi.adapter.oaid.util;

import android.util.Log;

import cn.zalretro.adsuyi.adapter.oaid.OAIDManager;

/**
 *  日志工具类
 */
public class OAIDLogUtil {

    /**
     * 在log中打印调试信息
     * @param log 输出信息
     */
    public static void d(String log){
        // The one-argument form always logs under a fixed tag.
        d("ADSuyiLogOAID", log);
    }

    /**
     * 是否debug模式
     */
    public static boolean needShowLog(){
        // Logging is gated on the OAIDManager singleton's debug flag, read on every call.
        return OAIDManager.getInstance().isDebug();
    }

    /**
     * 在log中打印调试信息
     * @param tag 打印tag
     * @param log 输出信息
     */
    public static void d(String tag, String log){
        // Nothing is written unless debug mode is on, so release builds stay silent.
        if (needShowLog()){
            Log.d(tag, log);
        }
    }

}
