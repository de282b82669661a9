/*
 * Holds a room's id, name, building name and unit name and passes them between Android components
 * as a Parcelable, writing and reading the four strings in the same order. getNameInitial gives a
 * one-character label taken from the name.
 */
package com.calnovia.ehome.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnovia.ehome.utils.StringUtils;

public class RoomBo implements Parcelable {

    public String id;
    public String name;
    public String buildingName;
    public String unitName;

    public RoomBo() {
    }

    /**
     * For the name "302室" this returns "3"; when StringUtils.isEmpty reports the name empty it
     * returns "" instead of calling substring.
     */
    public String getNameInitial() {
        if (!StringUtils.isEmpty(name)) {
            return name.substring(0, 1);
        }
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.buildingName);
        dest.writeString(this.unitName);
    }

    protected RoomBo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.buildingName = in.readString();
        this.unitName = in.readString();
    }

    public static final Creator<RoomBo> CREATOR = new Creator<RoomBo>() {
        @Override
        public RoomBo createFromParcel(Parcel source) {
            return new RoomBo(source);
        }

        @Override
        public RoomBo[] newArray(int size) {
            return new RoomBo[size];
        }
    };
}
