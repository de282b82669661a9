/*
 * Maps string codes for a person's relation to a house, such as owner, family, tenant and
 * housing-scheme roles, to display names. It also decides which codes count as lodgers.
 */
package com.calnovia.ehome.eunms;

public enum HouseUserTypeEnum {

    HZ("0", "户主"),
    JR("1", "家人"),
    ZK("2", "租客"),

    GZ("21", "雇主"),
    GR("22", "雇员"),

    BZF_ZSQR("31", "保障房主申请人"),
    BZF_GTSQR("32", "保障房共同申请人"),
    BZF_LSJZ("33", "保障房临时居住人"),
    GZF_ZSQR("41", "公租房主申请人"),
    GZF_GTSQR("42", "公租房共同申请人"),
    GZF_LSJZ("43", "公租房临时居住人"),
    ;

    private String type;
    private String name;

    HouseUserTypeEnum(String t, String n) {
        type = t;
        name = n;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * Scans all constants in order. An unknown or null code returns an empty string: "21" gives
     * its name, while "5" gives "".
     */
    public static String getNameByType(String type) {
        for (HouseUserTypeEnum hute : values()) {
            if (hute.getType().equals(type)) {
                return hute.getName();
            }
        }

        return "";
    }

    /**
     * True only for codes 2, 21, 22, 33 and 43. A null input gives false, because equals is called
     * on each constant's code.
     */
    public static boolean isLodgerType(String type) {

        return ZK.getType().equals(type) || GZ.getType().equals(type) || GR.getType().equals(type) ||
                BZF_LSJZ.getType().equals(type) || GZF_LSJZ.getType().equals(type);
    }
}
