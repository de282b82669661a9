/*
 * Holds a community's descriptive, location, code and configuration fields as a Serializable bean.
 * Every field is private, and only name is exposed through a getter here. Being Serializable, an
 * instance can be stored whole in an Intent extra or Bundle.
 */
package com.calnovia.ehome.entity;

import java.io.Serializable;

public class CommunityBean implements Serializable {


    private String id;
    private String name;
    private String proviece;
    private String city;
    private String district;
    private String street;
    private int weight;
    private String type;
    private String style;
    private String status;
    private String addUserId;
    private String provieceCode;
    private String cityCode;
    private String districtCode;
    private String streetCode;
    private String mobile;
    private String isIdentity;
    private String isNeedFace;
    /**
     * 创建时间
     */
    private long addTime;
    private String updateTime;
    private String isDeposit;
    private String deposit;
    private String defaultType;
    private String isReal;
    private String isAddUser;
    /**
     * 停车费
     */
    private String parkingPrice;
    private String villageType;
    private String address;

    private String templetType;
    private String templetStyle;

    private String poStreetCode;
    private String poDistrict;
    private String poDistrictCode;
    private String poProviece;
    private String poStreet;
    private String poProvieceCode;
    private String poCity;
    private String poCityCode;

    public String getName() {
        return name;
    }
}
