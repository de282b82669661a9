/*
 * Serializable read-only entry whose four string fields have getters only, so their values come
 * from deserialization alone.
 */
package com.calnovia.ehome.entity;

import java.io.Serializable;

/**
 * A visitor the user registered.
 */
public class VisitorBo implements Serializable {
    private String name;
    private String mobile;
    private String type;
    private String faceImage;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getType() {
        return type;
    }

    public String getFaceImage() {
        return faceImage;
    }

}
