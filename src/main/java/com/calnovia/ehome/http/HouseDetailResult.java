/*
 * Serializable house entry. Nearly all fields are strings with getters, a few boolean views read
 * flag strings, and setType keeps type and its display name in step.
 */
package com.calnovia.ehome.http;

import java.io.Serializable;

/**
 * A house of the user (getUserVillages / getUserVillageDetail): id is the client user village id (cuvId).
 */
public class HouseDetailResult implements Serializable {
    private String id;
    private String clientUserVillageId;
    private String villageId;
    private String villageName;
    private String building;
    private String buildingName;
    private String houseId;
    /** "1" for the house chosen now. */
    private String isSelected;
    private String flag;
    private String isAuthenticate;
    private String status;
    private String type;
    private String typeDesc;
    private String mobile;
    private String isAddUser;

    public String getId() {
        return id;
    }

    public String getClientUserVillageId() {
        return clientUserVillageId;
    }

    public String getVillageId() {
        return villageId;
    }

    public String getVillageName() {
        return villageName;
    }

    public String getBuilding() {
        return building;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getHouseId() {
        return houseId;
    }

    /**
     * houseId is the only id here with a setter.
     */
    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    /**
     * True only for exactly "1"; null or any other value gives false.
     */
    public boolean isSelected() {
        return "1".equals(isSelected);
    }

    public String getFlag() {
        return flag;
    }

    /** flag "0" marks the default house. */
    public boolean isFlagZero() {
        // True only for exactly "0"; a null flag gives false.
        return "0".equals(flag);
    }

    public String getIsAuthenticate() {
        return isAuthenticate;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    /** A new type code also renames the type (the screens show getTypeDesc() after setType). */
    public void setType(String type) {
        this.type = type;
        // Example: setType("2") stores "2" and replaces typeDesc with the enum's name for "2",
        // overwriting any label set earlier through setTypeDesc.
        this.typeDesc = com.calnovia.ehome.eunms.HouseUserTypeEnum.getNameByType(type);
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    /**
     * Sets the label alone without touching type, and a later setType overwrites it.
     */
    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIsAddUser() {
        return isAddUser;
    }
}
