/*
 * Serializable record of a user's profile and village settings, with every value kept as a string
 * and most flags coded as "1" or "0". Plain getters expose the raw strings, while three helpers
 * turn the face registration, identity and owner authentication flags into booleans, each with its
 * own null handling.
 */
package com.ixvonia.entity;

import java.io.Serializable;

public class NewUserBean implements Serializable{
    private String clientUserVillageId;
    private String headImage;
    private String name;
    private String villageId;
    private String villageName;
    private String isAuthenticate; //业主身份认证(1－已经认证；0－未认证)
    private String status;  //是否禁用专用：0-禁用,1-启用  认证业主
    private String examineRea;
    private String visitorPermission;
    private String villageMobile;
    private String typeName;
    private String userType; //用户类型 1：业主；2：租户，3物业5
    private String readNum;
    private String reason;
    private String villageIsNeedIdentity;//小区是否业主身份认证 "1"：需要 "0"不需要 户主身份认证
    private String isIdentityAuth; //“1-已认证 0-未认证” 户主身份认证
    private String userId;
    private String userStatus; //用户状态 1审核通过 2申请中 0不通过 3审核通过待初始化 //待授权 incomplete,待审批 pending 已授权 activation 授权失败 failure 9 当前最新意愿
    private String authIsNeedImg; //1是需要 0否
    private String faceLogin;//是否需求人脸登录 1是需要，0否
    private String isRegistFace;//是否注册人脸  1是 0否
    private String houseId;//房屋id
    private String villageIsNeedFace;//小区是否人脸登录 1是
    private String building;//隶属楼
    private String verifyFlag;//是否需要校验设备(电话状态权限) 1是
    private String verifyExemptFlag;//是否免校验 1是
    private String locationRequired;//开门是否需要定位 1是
    private String locationGranted;//是否已授权定位 1是
    public String getAuthIsNeedImg() {
        return authIsNeedImg;
    }

    public String getBuilding() {
        return building;
    }

    public String getClientUserVillageId() {
        return clientUserVillageId;
    }

    public String getExamineRea() {
        return examineRea;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getUserId() {
        return userId;
    }

    public String getIsAuthenticate() {
        return isAuthenticate;
    }

    public String getIsIdentityAuth() {
        return isIdentityAuth;
    }

    public String getName() {
        return name;
    }

    public String getReadNum() {
        return readNum;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Returns the same userId field as getUserId.
     */
    public String getUserIdentifier() {
        return userId;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getUserType() {
        return userType;
    }

    public String getVillageId() {
        return villageId;
    }


    public String getVillageIsNeedIdentity() {
        return villageIsNeedIdentity;
    }

    public String getVillageName() {
        return villageName;
    }

    /**
     * 是否需要人脸注册
     * @return
     */
    public boolean needsFaceRegistration(){
        // Null or any value but "1" means registration is still needed: null or "0" gives true,
        // "1" gives false.
        return isRegistFace == null || !isRegistFace.equals("1");
    }

    /**
     * 是否户主身份未认证
     * @return
     */
    public boolean isIdentityUnverified(){
        // Only an exact "0" counts as unverified; a null flag returns false, the same as "1".
        return isIdentityAuth != null && isIdentityAuth.equals("0");
    }

    /**
     * 是否仍需业主认证（未认证或用户状态不为 9）
     * @return
     */
    public boolean isAuthenticationRequired(){
        // A null isAuthenticate means no authentication is required, whatever userStatus holds.
        // Examples: "1" with "9" gives false, "1" with "2" gives true, "0" with "9" gives true.
        if(isAuthenticate == null)
            return false;
        // Required unless isAuthenticate is "1" and userStatus is "9"; a null userStatus counts
        // as not "9".
        return !(isAuthenticate.equals("1") && "9".equals(userStatus));
    }

    /**
     * These raw flags have no boolean helpers, so a null value must be handled wherever they are
     * read.
     */
    public String getVerifyFlag() {
        return verifyFlag;
    }

    public String getVerifyExemptFlag() {
        return verifyExemptFlag;
    }

    public String getLocationRequired() {
        return locationRequired;
    }

    public String getLocationGranted() {
        return locationGranted;
    }
}
