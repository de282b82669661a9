/*
 * Wraps each stored setting in a getter and setter pair over PrefsHelper, always passing
 * App.getInstance() as the context so callers need none. String getters default to "", and
 * booleans and ints to the defaults given below, so a key that was never written reads the same as
 * a stored empty or default value. The door-list entries are keyed per village, so each village
 * keeps its own saved JSON.
 */
package com.calnovia.ehome.utils;

import com.calnovia.ehome.App;

/**
 * Named settings of the app, kept in the PrefsHelper file (so "token_id" is the same value the
 * screens read through PrefsHelper).
 */
public class AppPrefs {
    /**
     * The stored login token; it reads "" both before anything is saved and after an empty token
     * was saved.
     */
    public static String getTokenId() {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "token_id", "");
    }
    public static void setTokenId(String value) {
        PrefsHelper.putString(App.getInstance(), "token_id", value);
    }
    /**
     * The setter and getter of a pair share one key string; changing the key in only one of them
     * makes the getter fall back to its default.
     */
    public static String getVillageId() {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "village_id", "");
    }
    public static void setVillageId(String value) {
        PrefsHelper.putString(App.getInstance(), "village_id", value);
    }
    /**
     * The mobile number is kept as text, so a leading zero or "+" stays as it was saved.
     */
    public static String getMobile() {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "mobile", "");
    }
    public static void setMobile(String value) {
        PrefsHelper.putString(App.getInstance(), "mobile", value);
    }
    public static String getVillageName() {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "village_name", "");
    }
    public static void setVillageName(String value) {
        PrefsHelper.putString(App.getInstance(), "village_name", value);
    }
    public static String getBuildingName() {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "building_name", "");
    }
    public static void setBuildingName(String value) {
        PrefsHelper.putString(App.getInstance(), "building_name", value);
    }
    public static String getHeadImage() {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "head_image", "");
    }
    public static void setHeadImage(String value) {
        PrefsHelper.putString(App.getInstance(), "head_image", value);
    }
    public static String getUserName() {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "user_name", "");
    }
    public static void setUserName(String value) {
        PrefsHelper.putString(App.getInstance(), "user_name", value);
    }
    /**
     * getCuvId below reads this same key.
     */
    public static String getClientUserVillageId() {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "client_user_village_id", "");
    }
    public static void setClientUserVillageId(String value) {
        PrefsHelper.putString(App.getInstance(), "client_user_village_id", value);
    }
    public static String getUserId() {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "user_id", "");
    }
    public static void setUserId(String value) {
        PrefsHelper.putString(App.getInstance(), "user_id", value);
    }
    public static String getUserRegisterId() {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "user_register_id", "");
    }
    public static void setUserRegisterId(String value) {
        PrefsHelper.putString(App.getInstance(), "user_register_id", value);
    }
    /**
     * has_face_login and kyy_black are kept as text, not booleans, so an unset key reads as ""
     * rather than as any false value.
     */
    public static String getHasFaceLogin() {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "has_face_login", "");
    }
    public static void setHasFaceLogin(String value) {
        PrefsHelper.putString(App.getInstance(), "has_face_login", value);
    }
    public static String getSplashId() {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "splash_id", "");
    }
    public static void setSplashId(String value) {
        PrefsHelper.putString(App.getInstance(), "splash_id", value);
    }
    /**
     * Each splash entry has its own key, so updating one (say the image url) leaves the click url,
     * the splash_xcx entries and the click type as they were.
     */
    public static String getSplashImageUrl() {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "splash_image_url", "");
    }
    public static void setSplashImageUrl(String value) {
        PrefsHelper.putString(App.getInstance(), "splash_image_url", value);
    }
    public static String getSplashClickUrl() {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "splash_click_url", "");
    }
    public static void setSplashClickUrl(String value) {
        PrefsHelper.putString(App.getInstance(), "splash_click_url", value);
    }
    /**
     * Reads "splash_xcx_id", the key that setSplashXcxId writes, even though the two method names
     * differ.
     */
    public static String getXcxId() {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "splash_xcx_id", "");
    }
    public static void setSplashXcxId(String value) {
        PrefsHelper.putString(App.getInstance(), "splash_xcx_id", value);
    }
    public static String getSplashXcxPath() {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "splash_xcx_path", "");
    }
    public static void setSplashXcxPath(String value) {
        PrefsHelper.putString(App.getInstance(), "splash_xcx_path", value);
    }
    public static String getKyyBlack() {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "kyy_black", "");
    }
    public static void setKyyBlack(String value) {
        PrefsHelper.putString(App.getInstance(), "kyy_black", value);
    }
    public static String getLastOpenlog() {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "last_open_log", "");
    }
    public static void setLastOpenlog(String value) {
        PrefsHelper.putString(App.getInstance(), "last_open_log", value);
    }

    /**
     * Latitude and longitude are only read in this class, as text; it has no setter for them, and
     * each reads "" until its key has been written.
     */
    public static String getLatitude() {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "latitude", "");
    }
    public static String getLongitude() {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "longitude", "");
    }
    /**
     * The value stored by setAppPrivacyVersion; "" until one has been saved.
     */
    public static String getPrivacyVersion() {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "privacy_version", "");
    }
    public static void setAppPrivacyVersion(String value) {
        PrefsHelper.putString(App.getInstance(), "privacy_version", value);
    }
    /**
     * android_id and uuid_string read "" until their setters have run, which tells a caller that
     * no id has been saved yet, as long as "" itself is never saved.
     */
    public static String getAndroidId() {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "android_id", "");
    }
    public static void setAndroidId(String value) {
        PrefsHelper.putString(App.getInstance(), "android_id", value);
    }
    public static String getUuidString() {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "uuid_string", "");
    }
    public static void setUuidString(String value) {
        PrefsHelper.putString(App.getInstance(), "uuid_string", value);
    }
    /** The cuvId the requests send is the stored client user village id. */
    public static String getCuvId() {
        return getClientUserVillageId();
    }

    /**
     * Defaults to true, so a fresh install reports a first entry until setFirstEnterApp1(false) is
     * stored.
     */
    public static boolean isFirstEnterApp1() {
        return PrefsHelper.getBoolean2(App.getInstance(), "isFirstEnterApp1", true);
    }

    public static void setFirstEnterApp1(boolean value) {
        PrefsHelper.putBoolean(App.getInstance(), "isFirstEnterApp1", value);
    }

    /**
     * Writes "agreed" only; this class has no getter for it.
     */
    public static void setAgreed(boolean value) {
        PrefsHelper.putBoolean(App.getInstance(), "agreed", value);
    }

    /**
     * 0 when nothing has been stored; Android version codes are positive, so 0 never equals a real
     * one.
     */
    public static int getAppVersionCode() {
        return PrefsHelper.getInt(App.getInstance(), "app_version_code", 0);
    }

    public static void setAppVersionCode(int value) {
        PrefsHelper.putInt(App.getInstance(), "app_version_code", value);
    }

    /**
     * An int code kept alongside the splash entries; 0 when none has been saved.
     */
    public static int getSplashAdClickType() {
        return PrefsHelper.getInt(App.getInstance(), "splash_ad_click_type", 0);
    }

    public static void setSplashAdClickType(int value) {
        PrefsHelper.putInt(App.getInstance(), "splash_ad_click_type", value);
    }

    public static void setOpenAdMinuteLimit(int value) {
        PrefsHelper.putInt(App.getInstance(), "open_ad_minute_limit", value);
    }

    /** Minutes between two open-door ads (0: no limit). */
    public static int getOpenAdMinuteLimit() {
        return PrefsHelper.getInt(App.getInstance(), "open_ad_minute_limit", 0);
    }

    /** Open-door ads per day (0: no limit). */
    public static int getOpenAdDayLimit() {
        return PrefsHelper.getInt(App.getInstance(), "open_ad_day_limit", 0);
    }

    public static void setOpenAdDayLimit(int value) {
        PrefsHelper.putInt(App.getInstance(), "open_ad_day_limit", value);
    }

    /**
     * Defaults to false until setSortDoorList(true) is saved.
     */
    public static boolean getSortDoorList() {
        return PrefsHelper.getBoolean2(App.getInstance(), "sort_door_list", false);
    }

    public static void setSortDoorList(boolean value) {
        PrefsHelper.putBoolean(App.getInstance(), "sort_door_list", value);
    }

    /**
     * Defaults to false, and this class never writes "open_location".
     */
    public static boolean isOpenLocation() {
        return PrefsHelper.getBoolean2(App.getInstance(), "open_location", false);
    }

    /**
     * Defaults to false, unlike isFirstEnterApp1, which defaults to true.
     */
    public static boolean isFirstClickDoorwayShop() {
        return PrefsHelper.getBoolean2(App.getInstance(), "first_click_doorway_shop", false);
    }

    public static void setFirstClickDoorwayShop(boolean value) {
        PrefsHelper.putBoolean(App.getInstance(), "first_click_doorway_shop", value);
    }

    /** The sorted door list of a village (JSON). */
    public static void saveValue(String villageId, String value) {
        // The key is "door_sort_" plus the village id, so village "12" gives "door_sort_12"; a
        // null id gives "door_sort_null", and every empty id shares the bare prefix.
        PrefsHelper.putString(App.getInstance(), "door_sort_" + villageId, value);
    }

    public static String getStringValue(String villageId) {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "door_sort_" + villageId, "");
    }

    /** The door list answer of a village (JSON). */
    public static void saveDsValue(String villageId, String value) {
        // Uses the "door_list_" prefix, separate from "door_sort_", so saving the raw answer never
        // overwrites the sorted list of the same village.
        PrefsHelper.putString(App.getInstance(), "door_list_" + villageId, value);
    }

    public static String getDsValue(String villageId) {
        return PrefsHelper.getStringOrDefault(App.getInstance(), "door_list_" + villageId, "");
    }
}
