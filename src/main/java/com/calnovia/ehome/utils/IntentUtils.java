/*
 * Builds implicit intents for links, dialing and SMS and starts them with FLAG_ACTIVITY_NEW_TASK,
 * so any Context can be passed, not only an Activity. When no app handles an intent the exception
 * is caught: launchUrl reports it through its int result, and the others only log it. The other
 * method names forward to these methods unchanged.
 */
package com.calnovia.ehome.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Hands links, phone numbers and SMS to the apps of the phone.
 */
public class IntentUtils {
    /** The link was handed to an app. */
    public static final int RESULT_OPENED = 1;
    /** Empty link or no app takes it. */
    public static final int RESULT_FAILED = 0;

    /** Opens the url in the app that handles it (browser, or the app of a scheme link). */
    public static int launchUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return RESULT_FAILED;
        }
        // Uri.parse does not check the text, so a malformed url fails only when no app accepts the
        // intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return RESULT_OPENED;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return RESULT_FAILED;
        }
    }

    public static void openUrl(Context context, String url) {
        launchUrl(context, url);
    }

    public static int openLink(Context context, String url) {
        return launchUrl(context, url);
    }

    /** A link into another app (a scheme other than http/https), whose opening is reported. */
    public static boolean isSchemeLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        // A text with no "scheme:" part has a null scheme and gives false; the check ignores case,
        // so "HTTPS" also counts as a web link.
        return scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
    }

    public static boolean isTrackableUrl(String url) {
        return isSchemeLink(url);
    }

    /** Opens the dialer with the number filled in. */
    public static void callPhone(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        // ACTION_DIAL only fills in the dialer, so no call permission is needed; an empty number
        // has already returned above.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void dial(Context context, String number) {
        callPhone(context, number);
    }

    /** Opens the SMS app with the number and the text filled in. */
    public static void sendSms(Context context, String number, String text) {
        // Unlike callPhone there is no empty check: a null number gives "smsto:" with no
        // recipient, which the user then fills in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (number == null ? "" : number)));
        intent.putExtra("sms_body", text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
