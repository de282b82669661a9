/*
 * Holds one payment record as ten strings and a boolean visibility flag, and copies all of them
 * through a Parcel in a fixed order that the Parcel constructor mirrors.
 */
package com.calnovia.ehome.zpropertyservices.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PSPayRecode implements Parcelable{

    public String content;
    public String price;
    public String type;
    public String carNo;
    public String payMonth;
    public String addTime;
    public String status;
    public String orderNo;
    public String payType;
    public String payTime;
    /**
     * Defaults to false in a new instance.
     */
    public boolean visibility;

    public PSPayRecode() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.price);
        dest.writeString(this.type);
        dest.writeString(this.carNo);
        dest.writeString(this.payMonth);
        dest.writeString(this.addTime);
        dest.writeString(this.status);
        dest.writeString(this.orderNo);
        dest.writeString(this.payType);
        dest.writeString(this.payTime);
        // The flag is stored as a single byte, 1 for true and 0 for false, and the reader treats
        // any non-zero byte as true.
        dest.writeByte(this.visibility ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same order writeToParcel writes, so the visibility byte is read last because it
     * is written last.
     */
    protected PSPayRecode(Parcel in) {
        this.content = in.readString();
        this.price = in.readString();
        this.type = in.readString();
        this.carNo = in.readString();
        this.payMonth = in.readString();
        this.addTime = in.readString();
        this.status = in.readString();
        this.orderNo = in.readString();
        this.payType = in.readString();
        this.payTime = in.readString();
        this.visibility = in.readByte() != 0;
    }

    public static final Creator<PSPayRecode> CREATOR = new Creator<PSPayRecode>() {
        @Override
        public PSPayRecode createFromParcel(Parcel source) {
            return new PSPayRecode(source);
        }

        @Override
        public PSPayRecode[] newArray(int size) {
            return new PSPayRecode[size];
        }
    };
}
