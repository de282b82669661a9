/*
 * Describes one item of a home list with an int type, a single BannerBo and a list of BannerBo,
 * all of which can be copied through a Parcel.
 */
package com.calnovia.ehome.zpropertyservices.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnovia.ehome.entity.BannerBo;

import java.util.List;

public class PSHomeType implements Parcelable{

    /**
     * A plain int with no range check here, so whatever reads it decides which of the banner
     * fields apply.
     */
    public int type;
    public BannerBo bannerBo;
    public List<BannerBo> bannerList;

    public PSHomeType() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        // writeParcelable records the class name of bannerBo, or a null marker. readParcelable
        // uses that with BannerBo's class loader to rebuild it.
        dest.writeParcelable(this.bannerBo, flags);
        // writeTypedList writes the size and then each element. A null list is written as -1 and
        // createTypedArrayList returns null for it, so null survives the round trip.
        dest.writeTypedList(this.bannerList);
    }

    protected PSHomeType(Parcel in) {
        this.type = in.readInt();
        this.bannerBo = in.readParcelable(BannerBo.class.getClassLoader());
        this.bannerList = in.createTypedArrayList(BannerBo.CREATOR);
    }

    public static final Creator<PSHomeType> CREATOR = new Creator<PSHomeType>() {
        @Override
        public PSHomeType createFromParcel(Parcel source) {
            return new PSHomeType(source);
        }

        @Override
        public PSHomeType[] newArray(int size) {
            return new PSHomeType[size];
        }
    };
}
