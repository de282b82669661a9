/*
 * Holds one visitor pass for a house (visitor, validity times, password, QR image link, use count
 * and status) as Serializable data. Several getters replace missing values with defaults, so
 * callers get "" or 1 instead of null.
 */
package com.calnovia.ehome.entity;

import java.io.Serializable;

public class VisitorCodeBo implements Serializable {
    private String address;//小区地址
    private String endTime;//结束时间
    private String id;//ID
    private String mobile;//手机号码
    private String name;//访客名称
    private String houseId;//房间ID
    private String num;//使用次数
    private String pwd;//密码
    private String pwdType;//密码类型
    private String startTime;//开始时间
    private String status;//状态
    private String url;//二维码图片的链接
    private String visitTime;//访问时间


    /**
     * Returns false when status is null, because equals is called on the "0" literal.
     */
    public boolean isStatusZero() {
        return "0".equals(getStatus());
    }

    public String getAddress() {
        return address;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        // A null mobile comes back as "", so callers can print or compare it without a null check.
        if(mobile==null)return "";
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        // Only null maps to "1"; a non-null value such as "abc" is returned unchanged, while
        // getNumAsInt turns it into 1.
        if(num==null){
            return "1";
        }
        return num;
    }
    public int getNumAsInt(){
        try{
            // "3" gives 3; null or "abc" throw NumberFormatException and fall through to the
            // default.
            return Integer.parseInt(num);
        }catch (Exception e){
            // 无法解析时按 1 次处理
        }
        return 1;
    }

    public String getPwd() {
        return pwd;
    }

    public String getPwdType() {
        return pwdType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getVisitTime() {
        return visitTime;
    }
}
