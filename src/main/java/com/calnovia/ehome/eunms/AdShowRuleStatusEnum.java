/*
 * Codes 0 to 4 for ad display rule outcomes. The names overlap AdShowStatusEnum but the codes
 * differ: AD_SDK_SHOW is 1 here and 2 there.
 */
package com.calnovia.ehome.eunms;

public enum AdShowRuleStatusEnum {

    AD_SDK_NULL(0, "不需要展示广告"),
    AD_SDK_SHOW(1, "有广告并且返回客户端让其展示"),
    AD_SDK_NO_SHOW(2, "有广告，但是没有展示（百分比广告/定额展示广告）"),
    AD_SDK_SHOW_WAIT(3, "有广告，但是需要看终端反馈的结果计算"),
    AD_SDK_LIMIT(4, "有广告，但是达到频率限制条件被限制了，没有展示"),

    ;
    private int type;
    private String desc;

    AdShowRuleStatusEnum(int t, String d) {
        type = t;
        desc = d;
    }

    public int getType() {
        return type;
    }

}
