/*
 * Mutable settings for one ad request. The setters return this, so calls can be chained, and
 * several of them log the value they receive before storing it. Callers read the values back
 * through the getters.
 */
package com.bririvan.sdk.common.config;

import com.bririvan.sdk.util.Logger;

public class DMAdConfig {
    public final int AD_COUNT = 3;

    public String codeId = "";
    /**
     * There is no setter for this field, so it can only be changed by assigning the public field
     * directly.
     */
    public int count = 1;
    /**
     * The value is in seconds, as the log message in setRewardTime states; it defaults to 15.
     */
    public int rewardTime = 15;
    /**
     * Width and height stay 0 until setTemplateViewSize is called.
     */
    public float viewWidth = 0;
    public float viewHeight = 0;
    public boolean closeDislikeDialog = false;
    public boolean interactionAdClickCloseDialog = false;
    public String userId = "";
    public String extra = "";
    public String requestId = "";

    public String getCodeId() {
        return codeId;
    }

    public DMAdConfig() {
    }

    public int getCount() {
        // Returns one more than the stored field, so the default count of 1 yields 2, and a count
        // of 3 yields 4.
        return count + 1;
    }

    public int getRewardTime() {
        return rewardTime;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public boolean isCloseDislikeDialog() {
        return closeDislikeDialog;
    }

    public boolean isInteractionAdClickCloseDialog() {
        return interactionAdClickCloseDialog;
    }

    public String getUserId() {
        return userId;
    }

    public String getExtra() {
        return extra;
    }

    public String getRequestId() {
        return requestId;
    }

    public DMAdConfig setInteractionAdClickCloseDialog(boolean interactionAdClickCloseDialog) {
        this.interactionAdClickCloseDialog = interactionAdClickCloseDialog;
        return this;
    }

    public DMAdConfig setExtraData(String extra) {
        // The value is logged through string concatenation, so a null argument is logged as "null"
        // and then stored as null.
        Logger.logInfo("设置的拓展参数 = " + extra);
        this.extra = extra;
        return this;
    }

    public DMAdConfig setCloseDislikeDialog(boolean closeDislikeDialog) {
        this.closeDislikeDialog = closeDislikeDialog;
        return this;
    }

    /**
     * Stores the value into userId, which getUserId then returns.
     */
    public DMAdConfig setThirdUserId(String userId) {
        Logger.logInfo("设置的三方用户唯一ID = " + userId);
        this.userId = userId;
        return this;
    }

    public DMAdConfig setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public DMAdConfig setRequestId(String requestId) {
        Logger.logInfo("设置的媒体原始请求Id = " + requestId);
        this.requestId = requestId;
        return this;
    }

    public DMAdConfig setRewardTime(int rewardTime) {
        Logger.logInfo("设置的奖励发放时长 = " + rewardTime + "秒");
        this.rewardTime = rewardTime;
        return this;
    }

    public DMAdConfig setTemplateViewSize(float viewWidth, float viewHeight) {
        // Both dimensions are logged and then set together in one call.
        Logger.logInfo("设置模板尺寸,viewWidth = " + viewWidth + " , viewHeight = " + viewHeight);
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        return this;
    }
}
