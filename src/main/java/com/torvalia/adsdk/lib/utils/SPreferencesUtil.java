package com.torvalia.adsdk.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.torvalia.adsdk.lib.PtgAdSdk;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * Every write uses commit(), which blocks until the data is written; the lint check that prefers
 * apply() is suppressed for the whole class.
 */
@SuppressLint("ApplySharedPref")
public class SPreferencesUtil {

    public static final String LOCAL_ENHANCE_LIMIT = "sdk_local_enhance_limit";
    public static final String LOCAL_ENHANCE_LAST_TIME = "sdk_local_enhance_last_time";
    public static final String LOCAL_ENHANCE_F_CLICK_LIMIT = "sdk_local_enhance_f_click_limit";

    public static void clearAllDataInSP(Context context, String name) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    /**
     * These helpers are synchronized on the class, so they serialize against each other but not
     * against code that edits the returned preferences directly.
     */
    public static synchronized SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 when the key is absent.
     */
    public static synchronized long getLong(Context context, String name, String key) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences.getLong(key, 0);
    }

    public static synchronized void putLong(Context context, String name, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Returns "" when the key is absent.
     */
    public static synchronized String getString(Context context, String name, String key) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    public static synchronized void putString(Context context, String name,
                                              String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns false when the key is absent.
     */
    public static synchronized boolean getBoolean(Context context, String name, String key) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }

    public static synchronized void putBoolean(Context context, String name, String key,
                                               boolean success) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean(key, success);
        editor.commit();
    }

    public static synchronized boolean removeFromSharedPreferences(Context context,
                                                                   String name, String key) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * Day key without zero padding. Calendar months start at 0, hence the +1: March 5 gives
     * "<year>_3_5".
     */
    public static String getCurrentDate(){
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) + "_" + (calendar.get(Calendar.MONTH) + 1) + "_" + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Nothing is counted unless isEnhance is true. A fast click is counted only when it is also
     * enhanced.
     */
    public static void advertEnhanceClick(boolean isEnhance, boolean isFastClick){
        if(isEnhance){
            setLocalEnhanceLimit();
            setLocalEnhanceLastTime();
            if(isFastClick) {
                setLocalEnhanceFClickLimit();
            }
        }
    }

    /**
     * The record is stamped with today's key, so a count left from an earlier day reads back as 0
     * and the increment restarts at 1. If building the JSON fails, "" is stored, which also reads
     * back as 0.
     */
    public static void setLocalEnhanceLimit(){
        String dataStr = "";
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("dataTime", getCurrentDate());
            dataJson.put("enhanceLimit", getLocalEnhanceLimit() + 1);
            dataStr = dataJson.toString();
        }catch (Exception e){
            //No-OP
        }
        putString(PtgAdSdk.getContext(), "ptg_sdk_config", LOCAL_ENHANCE_LIMIT, dataStr);
    }

    /**
     * Returns 0 when nothing is stored, when the stored text is not JSON, or when its day stamp is
     * not today.
     */
    public static long getLocalEnhanceLimit(){
        String data = getString(PtgAdSdk.getContext(), "ptg_sdk_config", LOCAL_ENHANCE_LIMIT);
        long limit = 0;
        try{
            JSONObject dataJson = new JSONObject(data);
            String dateStr = dataJson.optString("dataTime");
            if(getCurrentDate().equals(dateStr)){
                limit = dataJson.optLong("enhanceLimit");
            }
        }catch (Exception e){
            //No-OP
        }

        return limit;
    }

    /**
     * Stores the current epoch milliseconds with today's stamp. It reads back as 0 once the day
     * changes.
     */
    public static void setLocalEnhanceLastTime(){
        String dataStr = "";
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("dataTime", getCurrentDate());
            dataJson.put("enhanceLastTime", System.currentTimeMillis());
            dataStr = dataJson.toString();
        }catch (Exception e){
            //No-OP
        }
        putString(PtgAdSdk.getContext(), "ptg_sdk_config", LOCAL_ENHANCE_LAST_TIME, dataStr);
    }

    public static long getLocalEnhanceLastTime(){
        String data = getString(PtgAdSdk.getContext(), "ptg_sdk_config", LOCAL_ENHANCE_LAST_TIME);
        long lastTime = 0;
        try{
            JSONObject dataJson = new JSONObject(data);
            String dateStr = dataJson.optString("dataTime");
            if(getCurrentDate().equals(dateStr)){
                lastTime = dataJson.optLong("enhanceLastTime");
            }
        }catch (Exception e){
            //No-OP
        }

        return lastTime;
    }

    /**
     * Per-day fast-click count, reset by the same day-stamp rule as the enhance count.
     */
    public static void setLocalEnhanceFClickLimit(){
        String dataStr = "";
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("dataTime", getCurrentDate());
            dataJson.put("fClickLimit", getLocalEnhanceFClickLimit() + 1);
            dataStr = dataJson.toString();
        }catch (Exception e){
            //No-OP
        }
        putString(PtgAdSdk.getContext(), "ptg_sdk_config", LOCAL_ENHANCE_F_CLICK_LIMIT, dataStr);
    }

    /**
     * Returns today's fast-click count, or 0 for a missing, unparsable or earlier-day record.
     */
    public static long getLocalEnhanceFClickLimit(){
        String data = getString(PtgAdSdk.getContext(), "ptg_sdk_config", LOCAL_ENHANCE_F_CLICK_LIMIT);
        long lastTime = 0;
        try{
            JSONObject dataJson = new JSONObject(data);
            String dateStr = dataJson.optString("dataTime");
            if(getCurrentDate().equals(dateStr)){
                lastTime = dataJson.optLong("fClickLimit");
            }
        }catch (Exception e){
            //No-OP
        }

        return lastTime;
    }
}
