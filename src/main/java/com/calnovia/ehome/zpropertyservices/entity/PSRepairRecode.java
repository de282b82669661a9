/*
 * Holds one repair record: ten strings for category, id, content, style, type, serviceTime,
 * addTime, status, serviceMobile and serviceUser, plus a list of ImgBo in zjImageList. Parceling
 * writes the strings first and the list last, and the Parcel constructor reads them back in that
 * order.
 */
package com.calnovia.ehome.zpropertyservices.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnovia.ehome.entity.ImgBo;

import java.util.List;

public class PSRepairRecode implements Parcelable {

    public String category;
    public String id;
    public String content;
    public String style;
    public String type;
    public String serviceTime;
    public String addTime;
    public String status;
    public String serviceMobile;
    public String serviceUser;
    /**
     * Parcels as a typed list of ImgBo. A null list is written as -1 and read back as null, while
     * an empty list is written as size zero.
     */
    public List<ImgBo> zjImageList;

    public PSRepairRecode() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ten strings in a fixed order. The status and time values stay raw strings, and no
        // conversion happens here.
        dest.writeString(this.category);
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeString(this.style);
        dest.writeString(this.type);
        dest.writeString(this.serviceTime);
        dest.writeString(this.addTime);
        dest.writeString(this.status);
        dest.writeString(this.serviceMobile);
        dest.writeString(this.serviceUser);
        dest.writeTypedList(this.zjImageList);
    }

    protected PSRepairRecode(Parcel in) {
        this.category = in.readString();
        this.id = in.readString();
        this.content = in.readString();
        this.style = in.readString();
        this.type = in.readString();
        this.serviceTime = in.readString();
        this.addTime = in.readString();
        this.status = in.readString();
        this.serviceMobile = in.readString();
        this.serviceUser = in.readString();
        // Read last because it is written last, and createTypedArrayList calls ImgBo.CREATOR once
        // for each element.
        this.zjImageList = in.createTypedArrayList(ImgBo.CREATOR);
    }

    /**
     * Parcel uses this when PSRecode reads a nested repair record through readParcelable, and in
     * any other read of this type.
     */
    public static final Creator<PSRepairRecode> CREATOR = new Creator<PSRepairRecode>() {
        @Override
        public PSRepairRecode createFromParcel(Parcel source) {
            return new PSRepairRecode(source);
        }

        @Override
        public PSRepairRecode[] newArray(int size) {
            return new PSRepairRecode[size];
        }
    };
}
