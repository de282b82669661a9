/*
 * Codes 0 to 4 for one ad's display state: no ad, awaiting confirmation, shown, shown and valid,
 * or failed. Only the code is exposed.
 */
package com.calnovia.ehome.eunms;

public enum AdShowStatusEnum {

    AD_SDK_NULL(0, "无广告"),
    AD_SDK_SHOW_WAIT(1, "待确认"),
    AD_SDK_SHOW(2, "显示"),
    AD_SDK_SHOW_SUCCESS(3, "显示且有效"),
    AD_SDK_SHOW_FAIL(4, "显示失败"),
    ;
    private int type;
    private String desc;

    AdShowStatusEnum(int t, String d) {
        type = t;
        desc = d;
    }

    public int getType() {
        return type;
    }

}
