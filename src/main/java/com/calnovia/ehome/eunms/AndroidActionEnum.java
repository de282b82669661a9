/*
 * The action codes are sparse (8, 9, 21, 22, 100), so match them through getType and never by
 * ordinal position.
 */
package com.calnovia.ehome.eunms;

/**
 * Android h5原生交互参数
 */
public enum AndroidActionEnum {

    CLOSE_WEB(8, "关闭网页"),
    BACK_VIEW(9, "相当于按返回键,原生通知js用的(鸿蒙和android，ios没有返回键)"),
    OWNER_TEMP_FACE_PICKER(21, "业主临时人脸图片选择"),
    OWNER_TEMP_FACE_TAKE(22, "业主临时人脸拍照"),
    WX_SHARE(100, "微信分享"),
    ;
    private int type;
    private String name;

    AndroidActionEnum(int t, String n) {
        type = t;
        name = n;
    }

    public int getType() {
        return type;
    }


}
