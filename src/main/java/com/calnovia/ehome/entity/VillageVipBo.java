/*
 * Serializable read-only card entry. price and originalPrice are strings, so comparing them or
 * showing a discount needs parsing by the caller.
 */
package com.calnovia.ehome.entity;

import java.io.Serializable;

/**
 * A VIP card a village sells.
 */
public class VillageVipBo implements Serializable {
    private String id;
    private String name;
    private String price;
    private String originalPrice;
    private String type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getType() {
        return type;
    }

}
