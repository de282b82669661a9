package com.calnovia.ehome.wallet.model;

import java.io.Serializable;

/**
 * One balance movement; only the fields with getters are read by the list.
 */
public class WalletBalanceRecord implements Serializable {
    private String addTime;
    private String detail;
    private String endAccountPrice;
    private String havaType;
    private String price;
    private String startAccountPrice;
    /**
     * Values "0" to "5" are mapped to labels in WalletDetailAdapter.
     */
    private String status;
    /**
     * "1" is shown as income and anything else as outgoing.
     */
    private String type;
    private String useType;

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
