/*
 * Codes 0 to 4 for the toast shown after a successful door open. They match the values in
 * OpenDoorPreCheckResultBo's successToastType.
 */
package com.calnovia.ehome.eunms;

public enum OpenSuccessToastTypeEnum {

    DEFAULT(0, "默认开门成功"),
    RED_PACKET(1, "红包广告"),
    SDK_AD(2, "广告sdk插屏广告"),
    PIC_AD(3, "图片广告"),
    VIP_TIMEOUT_TIP(4, "会员到期提醒"),
    ;
    private int type;
    private String desc;

    OpenSuccessToastTypeEnum(int t, String d) {
        type = t;
        desc = d;
    }

    public int getType() {
        return type;
    }

}
