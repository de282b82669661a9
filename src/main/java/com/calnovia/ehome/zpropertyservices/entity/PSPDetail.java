/*
 * Holds fourteen string fields of a payment detail (status, type, ids, content, carNo, payMonth,
 * price, names, payType, addTime and mobile) and copies them through a Parcel. Every field is a
 * String, including price and the times, so no parsing happens here and any formatting is left to
 * callers.
 */
package com.calnovia.ehome.zpropertyservices.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PSPDetail implements Parcelable {

    /**
     * All fields are public and mutable, and none has a default, so an instance from the no-arg
     * constructor has every field null.
     */
    public String status;
    public String type;
    public String id;
    public String content;
    public String carNo;
    public String payMonth;
    public String villageId;
    public String price;
    public String name;
    public String userId;
    public String payType;
    public String villageName;
    public String addTime;
    public String mobile;

    public PSPDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field. Swapping two lines on one side would silently put, for example, price into name,
        // since both are strings.
        dest.writeString(this.status);
        dest.writeString(this.type);
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeString(this.carNo);
        dest.writeString(this.payMonth);
        dest.writeString(this.villageId);
        dest.writeString(this.price);
        dest.writeString(this.name);
        dest.writeString(this.userId);
        dest.writeString(this.payType);
        dest.writeString(this.villageName);
        dest.writeString(this.addTime);
        dest.writeString(this.mobile);
    }

    /**
     * Reads the fourteen strings in write order, and null strings written with writeString are
     * read back as null.
     */
    protected PSPDetail(Parcel in) {
        this.status = in.readString();
        this.type = in.readString();
        this.id = in.readString();
        this.content = in.readString();
        this.carNo = in.readString();
        this.payMonth = in.readString();
        this.villageId = in.readString();
        this.price = in.readString();
        this.name = in.readString();
        this.userId = in.readString();
        this.payType = in.readString();
        this.villageName = in.readString();
        this.addTime = in.readString();
        this.mobile = in.readString();
    }

    public static final Creator<PSPDetail> CREATOR = new Creator<PSPDetail>() {
        @Override
        public PSPDetail createFromParcel(Parcel source) {
            return new PSPDetail(source);
        }

        @Override
        public PSPDetail[] newArray(int size) {
            return new PSPDetail[size];
        }
    };
}
