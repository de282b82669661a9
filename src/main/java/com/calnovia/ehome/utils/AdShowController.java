/*
 * decideShowAd parses the server rule into showStatus and turns a "show" into the limited status
 * when a limit is reached. getShowStatus then reports the last decision. The limits count only the
 * shows passed to markAdShown, so it must be called after each ad actually shown. The counts live
 * in preferences through PrefsHelper.
 */
package com.calnovia.ehome.utils;

import android.content.Context;

import com.calnovia.ehome.entity.result.OpenDoorPreCheckResultBo;
import com.calnovia.ehome.eunms.AdShowRuleStatusEnum;

/**
 * Decides whether the open-door ad is shown. The server's rule (adRulePd.showType) carries the
 * rule status (AdShowRuleStatusEnum type); a rule that says "show" is limited by the frequency
 * limits the start-up config gave (open_ad_minute_limit / open_ad_day_limit, 0 = no limit),
 * counted from the shows marked with markAdShown.
 */
public class AdShowController {
    private static final String KEY_LAST_SHOW = "ad_last_show_time";
    private static final String KEY_DAY = "ad_show_day";
    private static final String KEY_DAY_COUNT = "ad_show_day_count";

    private final Context context;
    private int showStatus = AdShowRuleStatusEnum.AD_SDK_NULL.getType();

    public AdShowController(Context context) {
        // Only the application context is kept, so no activity is held.
        this.context = context.getApplicationContext();
    }

    /** True when the ad is to be shown before the door opens. */
    public boolean decideShowAd(OpenDoorPreCheckResultBo preCheckResult) {
        // This is reset on every call, so a missing rule or an unreadable type leaves AD_SDK_NULL.
        showStatus = AdShowRuleStatusEnum.AD_SDK_NULL.getType();
        if (preCheckResult == null || preCheckResult.getAdRulePd() == null) {
            return false;
        }
        try {
            // A non-numeric or null showType throws NumberFormatException here, and the ad is not
            // shown.
            showStatus = Integer.parseInt(preCheckResult.getAdRulePd().getShowType());
        } catch (NumberFormatException e) {
            return false;
        }
        if (showStatus == AdShowRuleStatusEnum.AD_SDK_SHOW.getType() && isLimited()) {
            showStatus = AdShowRuleStatusEnum.AD_SDK_LIMIT.getType();
        }
        return showStatus == AdShowRuleStatusEnum.AD_SDK_SHOW.getType();
    }

    public int getShowStatus() {
        return showStatus;
    }

    /** Counts one shown ad for the limits. */
    public void markAdShown() {
        long now = System.currentTimeMillis();
        String today = DateUtils.getToday();
        // The day count restarts at 0 when the stored day is not today, so the first show of a new
        // day stores 1.
        int dayCount = today.equals(PrefsHelper.getString2(context, KEY_DAY))
                ? PrefsHelper.getInt(context, KEY_DAY_COUNT, 0) : 0;
        PrefsHelper.putString(context, KEY_DAY, today);
        PrefsHelper.putInt(context, KEY_DAY_COUNT, dayCount + 1);
        PrefsHelper.putLong(context, KEY_LAST_SHOW, now);
    }

    private boolean isLimited() {
        int minuteLimit = AppPrefs.getOpenAdMinuteLimit();
        int dayLimit = AppPrefs.getOpenAdDayLimit();
        long lastShow = PrefsHelper.getLong2(context, KEY_LAST_SHOW, 0);
        // Example: a limit of 5 blocks while less than 300000 ms have passed since the last show.
        // A stored time of 0 (never shown) does not block.
        if (minuteLimit > 0 && System.currentTimeMillis() - lastShow < minuteLimit * 60 * 1000L) {
            return true;
        }
        // The day count only blocks when it was stored today; yesterday's count never limits.
        if (dayLimit > 0 && DateUtils.getToday().equals(PrefsHelper.getString2(context, KEY_DAY))
                && PrefsHelper.getInt(context, KEY_DAY_COUNT, 0) >= dayLimit) {
            return true;
        }
        return false;
    }
}
