/*
 * Holds one bill's time range, name, description, amount, state and time as strings, plus a
 * boolean type. They are parcelled in declaration order so the record survives being passed
 * between components.
 */
package com.calnovia.ehome.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BillBo implements Parcelable {
    public String starttime;
    public String endTime;
    public String name;
    public String desc;
    public String money;
    public String state;
    public String time;
    /**
     * New instances start with type true; the Parcel constructor replaces it with whatever was
     * written.
     */
    public boolean type = true;

    public BillBo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.starttime);
        dest.writeString(this.endTime);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.money);
        dest.writeString(this.state);
        dest.writeString(this.time);
        // The boolean is written last as a single byte, 1 or 0, and is read back last, with any
        // nonzero byte meaning true.
        dest.writeByte(this.type ? (byte) 1 : (byte) 0);
    }

    protected BillBo(Parcel in) {
        this.starttime = in.readString();
        this.endTime = in.readString();
        this.name = in.readString();
        this.desc = in.readString();
        this.money = in.readString();
        this.state = in.readString();
        this.time = in.readString();
        this.type = in.readByte() != 0;
    }

    public static final Creator<BillBo> CREATOR = new Creator<BillBo>() {
        @Override
        public BillBo createFromParcel(Parcel source) {
            return new BillBo(source);
        }

        @Override
        public BillBo[] newArray(int size) {
            return new BillBo[size];
        }
    };
}
