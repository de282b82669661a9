/*
 * Read-only order data: the order id and amounts as strings, and two integer flags, wxPaySupport
 * and aliPaySupport, one per payment channel.
 */
package com.calnovia.ehome.entity.result;

import java.io.Serializable;

public class VipOrderResult implements Serializable {
    private String orderId;
    private String payAmount;
    private int wxPaySupport;
    private int aliPaySupport;
    private String amount;

    public int getAliPaySupport() {
        return aliPaySupport;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public int getWxPaySupport() {
        return wxPaySupport;
    }
}
