/*
 * Collects message, command and broadcast-action strings, plus static helpers for a timestamp, a
 * log directory, the app version and running a shell command, and native Base64 and AES entry
 * points. The helpers keep no state between calls; each acts only on its arguments and the system.
 */
package com.welvorix.dpsiplib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import sdk.common.util.log.LogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 云 SDK 消息类型与广播 action 常量
 */
public class CloudSDKMessageType {

    public static final String LOGIN_TYPE = "login";
    public static final String SUCCESS_MSG = "success";
    public static final String LOGIN_MSG_ACK = "loginMsgAck";

    /**
     * TYPE_DEFAULT and TYPE_ONE are both 1, so a check for either one accepts the other.
     */
    public final static int TYPE_DEFAULT = 1;
    public final static int TYPE_ONE = 1;
    public final static int TYPE_TWO = 2;

    /**
     * 指令
     */
    public static final String LOGIN_CMD = "login";
    /**
     * Most commands come in pairs where the second adds a trailing "a", such as ol/ola, ghl/ghla
     * and t/ta, while smr has no partner. LOGIN_CMD and SUCCESS_CMD equal LOGIN_TYPE and
     * SUCCESS_MSG.
     */
    public static final String SUCCESS_CMD = "success";
    public static final String OL_CMD = "ol";
    public static final String OLA_CMD = "ola";
    public static final String GHL_CMD = "ghl";
    public static final String GHLA_CMD = "ghla";
    public static final String GHP_CMD = "ghp";
    public static final String GHPA_CMD = "ghpa";
    public static final String SHS_CMD = "shs";
    public static final String SHSA_CMD = "shsa";
    public static final String GMRN_CMD = "gmrn";
    public static final String GMRNA_CMD = "gmrna";
    public static final String SMR_CMD = "smr";
    public static final String T_CMD = "t";
    public static final String TA_CMD = "ta";

    // 呼入电话广播
    public final static String ACTION_NEW_CALLIN="com.action.welvorix.newCallin";
    public final static String ACTION_CALL_END="com.action.welvorix.callEnd";
    // 启动service 广播
    public final static String ACTION_START_SERVICE="com.action.welvorix.startService";
    // 停止service 广播
    public final static String ACTION_STOP_SERVICE="com.action.welvorix.stopService";

    public final static String ACTION_OPENDOOR_SUCCESS="com.action.welvorix.opendoor.success";
    public final static String ACTION_OPENDOOR_FAIL="com.action.welvorix.opendoor.fail";
    public final static String ACTION_OPENDOOR_TIMEOUT="com.action.welvorix.opendoor.timeout";

    /**
     * These two use the com.welvorix prefix rather than com.action.welvorix, so a receiver must
     * register each exact string.
     */
    public final static String ACTION_ONLINE_PJSUA2="com.welvorix.online.pjsua2";
    public final static String ACTION_OFFLINE_NO_INTERNET="com.welvorix.offline.pjsua2.noInternet";


    public static String getTimestamp() {
        // The pattern gives 14 characters: day, month, 12-hour hour, minute, second, then a
        // four-digit year, in the default time zone. A new formatter on each call means concurrent
        // callers share no SimpleDateFormat state.
        SimpleDateFormat dateformat = new SimpleDateFormat("ddMMhhmmssyyyy");
        Date date = new Date();
        return dateformat.format(date);
    }


    /**
     * Creates the fixed directory on first use; the result of mkdirs is not checked, so the path
     * is returned whether or not the directory exists.
     */
    static public String getLogDir() {
        String logdir = "/mnt/sdcard/PJSIP/log/";
        File fd = new File(logdir);
        if (!fd.exists()) {
            fd.mkdirs();
        }
        return logdir;
    }

    public static String getAppVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        // Stays null when the package manager cannot find this package, so callers get null
        // instead of an exception.
        String appVersion = null;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }


    /**
     * Blocks the calling thread until the process exits and returns its exit code; -1 means exec
     * or waitFor threw.
     */
    public static int execCommand(String command) {
        LogUtil.log("exec " + command);
        int ret = -1;
        Runtime runtime = Runtime.getRuntime();
        try {
            Process proc = runtime.exec(command);
            ret = proc.waitFor();

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The bodies come from a native library, and calling any native method here before that
     * library is loaded throws UnsatisfiedLinkError.
     */
    public native static String Base64Encode(byte[] input, int inlen);

    public native static int Base64Decode(String input, String output, int outsize);

    public native static String AesEncode2Base64(String data, int type);

    public native static String AesBase64Decode(String data, int type);

    public native static String GetAesRandom();

    public native static void setAesRandom(String key, int type);

}
