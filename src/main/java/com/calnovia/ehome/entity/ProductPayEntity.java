/*
 * Holds the payment parameters returned for an order. Every field starts as an empty string, so
 * any value that is never filled reads as "" rather than null. The class is Serializable with a
 * fixed serialVersionUID.
 */
package com.calnovia.ehome.entity;

import java.io.Serializable;

/**
 * 支付返回数据实体类
 */
public class ProductPayEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String orderNo = "";

    public String prepayid = "";
    public String appid = "";
    public String partnerid = "";
    public String noncestr = "";
    public String timestamp = "";
    public String packageStr = "";
    public String sign = "";

    public String body = "";
    public String notifyurl = "";
    public String total_fee = "";
    public String _input_charset = "";
    public String subject = "";
    public String sign_type = "";
    public String notify_url = "";
    public String service = "";
    public String seller_id = "";
    public String partner = "";
    public String out_trade_no = "";
    public String payment_type = "";

}
