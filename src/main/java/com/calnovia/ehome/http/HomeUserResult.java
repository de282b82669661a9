/*
 * Serializable household member entry. Most fields are strings with getters only, and isRemind,
 * type and typeName are the ones a caller can change after parsing.
 */
package com.calnovia.ehome.http;

import java.io.Serializable;

/**
 * A member of a household (getHomeUsers / getHomeUserDetail).
 */
public class HomeUserResult implements Serializable {
    private String id;
    private String name;
    private String headImage;
    /** "1" when the member is notified of openings. */
    private String isRemind;
    private String userType;
    private String authStatusText;
    private String identity;
    private String mobile;
    private String imageUrl;
    private String type;
    private String typeName;
    private String userTypeName;
    private String isAuthenticate;
    private String isNormal;
    private String reasonName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadImage() {
        return headImage;
    }

    /**
     * Only exactly "1" counts as true; null, "0" or "true" all give false.
     */
    public boolean isRemind() {
        return "1".equals(isRemind);
    }

    /**
     * Takes the raw string, so pass "1" to turn reminding on; any other value reads back as false.
     */
    public void setRemind(String isRemind) {
        this.isRemind = isRemind;
    }

    public String getUserType() {
        return userType;
    }

    public String getAuthStatusText() {
        return authStatusText;
    }

    public String getIdentity() {
        return identity;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }

    /**
     * setType leaves typeName as it was; each of the two is set on its own.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public String getIsAuthenticate() {
        return isAuthenticate;
    }

    public String getIsNormal() {
        return isNormal;
    }

    public String getReasonName() {
        return reasonName;
    }
}
