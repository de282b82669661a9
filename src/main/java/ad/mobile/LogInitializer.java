/*
 * Wires SDK logging into Logger.LogDispatcher by adding two receivers in a fixed order;
 * initLoggers holds no state of its own.
 */
package ad.mobile;

import cj.mobile.adsdk.lib.utils.Logger;

/**
 * 日志系统的初始化工具类，专门负责设置全局日志接收器（LogReceiver）。
 *
 * 注册了两个接收器：
 *
 *      SdkLogReceiver：SDK内部的日志接收器；
 *
 *      LoggerLogReceiver：基于 Logger.PlainLogger 的接收器，标签为 "PTG_AD_LOG"。
 */
public final class LogInitializer {

    public static void initLoggers() {
        Logger.LogDispatcher.addLogReceiver(new SdkLogReceiver());
        Logger.LogDispatcher.addLogReceiver(new LoggerLogReceiver(new Logger.PlainLogger("PTG_AD_LOG")));
    }

}
