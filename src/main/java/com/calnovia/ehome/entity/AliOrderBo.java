/*
 * Holds one order's fields as fifteen public strings and lets the whole set cross Android
 * component boundaries as a Parcelable. writeToParcel and the Parcel constructor walk the fields
 * in the same order, and the CREATOR hands incoming parcels to that constructor. A write followed
 * by a read therefore rebuilds the same set of strings, nulls included.
 */
package com.calnovia.ehome.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实体类
 */
public class AliOrderBo implements Parcelable {
    public String service;
    public String partner;
    public String _input_charset;
    public String notify_url;
    public String out_trade_no;
    public String subject;
    public String payment_type;
    public String seller_id;
    /**
     * total_fee is carried as text; nothing here parses or checks it as a number.
     */
    public String total_fee;
    public String body;
    public String it_b_pay;
    public String return_url;
    public String sign;
    public String sign_type;
    public String orderNo;

    /**
     * Leaves every field null; callers fill the public fields directly.
     */
    public AliOrderBo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.service);
        dest.writeString(this.partner);
        dest.writeString(this._input_charset);
        dest.writeString(this.notify_url);
        dest.writeString(this.out_trade_no);
        dest.writeString(this.subject);
        dest.writeString(this.payment_type);
        dest.writeString(this.seller_id);
        dest.writeString(this.total_fee);
        dest.writeString(this.body);
        dest.writeString(this.it_b_pay);
        dest.writeString(this.return_url);
        dest.writeString(this.sign);
        dest.writeString(this.sign_type);
        dest.writeString(this.orderNo);
    }

    protected AliOrderBo(Parcel in) {
        this.service = in.readString();
        this.partner = in.readString();
        this._input_charset = in.readString();
        this.notify_url = in.readString();
        this.out_trade_no = in.readString();
        this.subject = in.readString();
        this.payment_type = in.readString();
        this.seller_id = in.readString();
        this.total_fee = in.readString();
        this.body = in.readString();
        this.it_b_pay = in.readString();
        this.return_url = in.readString();
        this.sign = in.readString();
        this.sign_type = in.readString();
        this.orderNo = in.readString();
    }

    public static final Creator<AliOrderBo> CREATOR = new Creator<AliOrderBo>() {
        @Override
        public AliOrderBo createFromParcel(Parcel source) {
            return new AliOrderBo(source);
        }

        @Override
        public AliOrderBo[] newArray(int size) {
            return new AliOrderBo[size];
        }
    };
}
