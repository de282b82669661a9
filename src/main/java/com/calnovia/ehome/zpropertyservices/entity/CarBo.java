/*
 * Carries an id, carNo and carDesc as strings and lets Android copy the object between components
 * through a Parcel.
 */
package com.calnovia.ehome.zpropertyservices.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CarBo implements Parcelable {

    public String id;
    public String carNo;
    public String carDesc;

    public CarBo() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order id, carNo, carDesc, and the Parcel constructor reads
        // them back in that same order. writeString accepts null, so a null field comes back as
        // null.
        dest.writeString(this.id);
        dest.writeString(this.carNo);
        dest.writeString(this.carDesc);
    }

    protected CarBo(Parcel in) {
        this.id = in.readString();
        this.carNo = in.readString();
        this.carDesc = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays when reading a Parcel.
     */
    public static final Creator<CarBo> CREATOR = new Creator<CarBo>() {
        @Override
        public CarBo createFromParcel(Parcel source) {
            return new CarBo(source);
        }

        @Override
        public CarBo[] newArray(int size) {
            return new CarBo[size];
        }
    };
}
