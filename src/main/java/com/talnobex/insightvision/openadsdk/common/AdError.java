/*
 * Carries an integer code and a message for an ad failure in public mutable fields, which the
 * constructor, getters and setters all read and write directly. The four code constants run from
 * 20001 to 20004, and each is paired by name with a message constant that is decoded once when the
 * class is initialised.
 */
package com.talnobex.insightvision.openadsdk.common;

import com.talnobex.insightvision.openadsdk.api.INotConfused;

import core.internal.StringUtil;

public class AdError implements INotConfused {

    public int errorCode;
    public String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * The constructor accepts any int and any message, so these codes and messages are conventions
     * rather than a closed set.
     */
    public static final int ERROR_CODE_NO_CONTAINER = 20001;
    public static final int ERROR_CODE_IMAGE_RENDER_FAIL = 20002;
    public static final int ERROR_CODE_VIDEO_PLAY_FAIL = 20003;
    public static final int ERROR_CODE_ROOT_VIEW_EMPTY = 20004;

    public static final String ERROR_MSG_NO_CONTAINER = StringUtil.decode("\u5f61\u61a6\u86c5\u8277\u6bfa\u66a9\u5e7b\u8abb");
    public static final String ERROR_MSG_IMAGE_RENDER_FAIL = StringUtil.decode("\u673f\u8288\u8d61\u7791\u7e73\u7814\u6972\u9d66");
    public static final String ERROR_MSG_VIDEO_PLAY_FAIL = StringUtil.decode("\u9a07\ua8d2\u8d61\u7791\u74ee\u757f\u623b\ua55a");
    public static final String ERROR_MAG_ROOT_VIEW_EMPTY = StringUtil.decode("\u787a\u9a07\u673f\u5e7b\u8abb");

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
