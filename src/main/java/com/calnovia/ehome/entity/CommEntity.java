/*
 * Serializable answer holder. pwd is read-only, while doorId also has a setter so a caller can
 * fill it after parsing.
 */
package com.calnovia.ehome.entity;

import java.io.Serializable;

/**
 * Small answer of several requests; the door password request fills pwd.
 */
public class CommEntity implements Serializable {
    private String pwd;
    private String doorId;

    public String getPwd() {
        return pwd;
    }

    public String getDoorId() {
        return doorId;
    }

    public void setDoorId(String doorId) {
        this.doorId = doorId;
    }

}
