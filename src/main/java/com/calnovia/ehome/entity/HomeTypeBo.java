/*
 * Bundles an int type, a string, a list of BannerBo and a single BannerBo, and parcels them
 * together, using BannerBo's own parcel format for each banner.
 */
package com.calnovia.ehome.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeTypeBo implements Parcelable {
    public List<BannerBo> bannerList;

    public BannerBo bannerBo;

    public int type;

    public String str;

    public HomeTypeBo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.str);
        dest.writeInt(this.type);
        // The write order is str, type, list, banner, not declaration order; the constructor reads
        // in exactly this order.
        dest.writeTypedList(this.bannerList);
        dest.writeParcelable(this.bannerBo, flags);
    }

    protected HomeTypeBo(Parcel in) {
        this.str = in.readString();
        this.type = in.readInt();
        // createTypedArrayList builds each item through BannerBo.CREATOR and returns null when a
        // null list was written, so a null bannerList stays null.
        this.bannerList = in.createTypedArrayList(BannerBo.CREATOR);
        this.bannerBo = in.readParcelable(BannerBo.class.getClassLoader());
    }

    public static final Creator<HomeTypeBo> CREATOR = new Creator<HomeTypeBo>() {
        @Override
        public HomeTypeBo createFromParcel(Parcel source) {
            return new HomeTypeBo(source);
        }

        @Override
        public HomeTypeBo[] newArray(int size) {
            return new HomeTypeBo[size];
        }
    };
}
