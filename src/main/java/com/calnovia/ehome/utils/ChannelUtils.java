/*
 * Supplies a device identifier that stays the same across calls, and the channel name the app was
 * built for. getDeviceId first reads the identifier stored in AppPrefs. When none is stored, it
 * takes the system ANDROID_ID if isValidDeviceId accepts it, or else a random UUID, and stores the
 * result so later calls return that value. getChannel reads a key from the app's own manifest
 * meta-data.
 */
package com.calnovia.ehome.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class ChannelUtils {
    /**
     * Rejects empty text, the literal "unknown" and one fixed identifier string, so none of these
     * can become the stored ID.
     */
    private static boolean isValidDeviceId(String id) {
         return !TextUtils.isEmpty(id) && !"9774d56d682e549c".equals(id) && !"unknown".equals(id);
     }

     public static String getDeviceId(Context ctx) {
         String uuidStr = AppPrefs.getUuidString();
         if (TextUtils.isEmpty(uuidStr)) {
             synchronized (ChannelUtils.class) {
                 // The second check tests the same local value read before the lock, so it never
                 // re-reads AppPrefs.
                 if (TextUtils.isEmpty(uuidStr)) {
                     String androidId = getAndroidId(ctx);
                     if (isValidDeviceId(androidId)) {
                         uuidStr = androidId;
                         AppPrefs.setAndroidId(androidId);
                     } else {
                         // A random UUID is repeated on later calls only through the copy stored
                         // below.
                         UUID deviceId = UUID.randomUUID();
                         uuidStr = deviceId.toString();
                     }

                     // Both branches store the chosen value here, which is what lets the next call
                     // take the early return at the top.
                     AppPrefs.setUuidString(uuidStr);
                 }
             }
         }

         return uuidStr;
     }

     private static String getAndroidId(Context ctx) {
         return Settings.Secure.getString(ctx.getContentResolver(),
                     Settings.Secure.ANDROID_ID);
     }

     /**
      * The channel the app was built for: the manifest meta-data "UMENG_CHANNEL", "" without one.
      */
     public static String getChannel(Context ctx) {
         try {
             ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                     PackageManager.GET_META_DATA);
             if (info.metaData != null) {
                 Object channel = info.metaData.get("UMENG_CHANNEL");
                 if (channel != null) {
                     return String.valueOf(channel);
                 }
             }
         } catch (PackageManager.NameNotFoundException e) {
             // A missing package lands here and also ends at the empty string, the same result as
             // a missing key.
             e.printStackTrace();
         }
         return "";
     }
}
