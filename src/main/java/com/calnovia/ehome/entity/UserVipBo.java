/*
 * Serializable holder whose only field, the expiry time, is kept as an unparsed string.
 */
package com.calnovia.ehome.entity;

import java.io.Serializable;

/**
 * The user's VIP in the village.
 */
public class UserVipBo implements Serializable {
    private String expireTime;

    public String getExpireTime() {
        return expireTime;
    }

}
