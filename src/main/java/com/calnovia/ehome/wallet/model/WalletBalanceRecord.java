/*
 * Holds one wallet balance entry with every field a public string; WalletDetailAdapter reads add
 * time, detail, price, status and type through the getters, treating type "1" as incoming and
 * parsing price as a number.
 */
package com.calnovia.ehome.wallet.model;

import java.io.Serializable;

public class WalletBalanceRecord implements Serializable {
    public String addTime;
    public String detail;
    public String endAccountPrice;
    public String havaType;
    public String price;
    public String startAccountPrice;
    public String status;
    public String type;
    public String useType;

    public String getAddTime() {
        return addTime;
    }

    public String getDetail() {
        return detail;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }
}
