/*
 * Enum of ad slot types, each pairing a type code with a description, of which only the code has a
 * getter.
 */
package com.calnovia.ehome.eunms;

/**
 * 广告位类型,
 */
public enum AdNativeTypeEnum {
    /**
     * 广告位类型
     */
    AD_NATIVE_TYPE_VIP("VIP", "跳转VIP页面");



    private final String type;
    private final String desc;

    AdNativeTypeEnum(String type, String desc) {
        this.type = type;
        this.desc = desc;

    }

    public String getType() {
        return this.type;
    }
}
