/*
 * Describes a building by id and name, with its list of RoomBo entries and a selection flag. It is
 * parcelled so the building and its rooms travel together between components.
 */
package com.calnovia.ehome.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BuildBo implements Parcelable {
    public String id;
    public String name;
    public List<RoomBo> list;
    public boolean isSelected = false;

    public BuildBo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // isSelected is written before the list even though it is declared after it; the reader
        // follows this write order.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeList(this.list);
    }

    protected BuildBo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.isSelected = in.readByte() != 0;
        // readList appends into an existing list, so one is created first. The RoomBo class loader
        // resolves each element, and a list written as null is read back empty.
        this.list = new ArrayList<RoomBo>();
        in.readList(this.list, RoomBo.class.getClassLoader());
    }

    public static final Creator<BuildBo> CREATOR = new Creator<BuildBo>() {
        @Override
        public BuildBo createFromParcel(Parcel source) {
            return new BuildBo(source);
        }

        @Override
        public BuildBo[] newArray(int size) {
            return new BuildBo[size];
        }
    };
}
