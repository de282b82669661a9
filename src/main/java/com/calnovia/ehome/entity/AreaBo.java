/*
 * Describes an area by id and name, with its list of CommunityBo entries and a selection flag. All
 * four are parcelled so the area and its communities can be passed between components together.
 */
package com.calnovia.ehome.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AreaBo implements Parcelable {
    public String id;
    public String name;
    public List<CommunityBo> list;
    public boolean isSelected = false;

    public AreaBo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // The flag goes out before the list, which differs from declaration order; the constructor
        // reads in this same order.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeList(this.list);
    }

    protected AreaBo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.isSelected = in.readByte() != 0;
        // A fresh list is needed because readList fills an existing one. A list that was null when
        // written comes back empty, not null.
        this.list = new ArrayList<CommunityBo>();
        in.readList(this.list, CommunityBo.class.getClassLoader());
    }

    public static final Creator<AreaBo> CREATOR = new Creator<AreaBo>() {
        @Override
        public AreaBo createFromParcel(Parcel source) {
            return new AreaBo(source);
        }

        @Override
        public AreaBo[] newArray(int size) {
            return new AreaBo[size];
        }
    };
}
