/*
 * Holds a red packet's remark and advert text; only the remark has a getter.
 */
package com.calnovia.ehome.entity;

import java.io.Serializable;

public class OpenRedPacket implements Serializable {
    private String remark;
    private String advert;

    public String getRemark() {
        return remark;
    }
}
