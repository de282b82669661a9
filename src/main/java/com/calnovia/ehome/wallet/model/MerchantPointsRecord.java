/*
 * Holds one merchant points record as strings, namely merchant name, mobile, amount, add time and
 * status, readable only through getters; the adapter treats status "1" as deducted.
 */
package com.calnovia.ehome.wallet.model;

import java.io.Serializable;

public class MerchantPointsRecord implements Serializable {
    private String mchName;
    private String mobile;
    private String amount;
    private String addTime;
    private String status;


    public String getAddTime() {
        return addTime;
    }

    public String getAmount() {
        return amount;
    }

    public String getMchName() {
        return mchName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStatus() {
        return status;
    }
}
