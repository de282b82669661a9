/*
 * Wraps a single name string as a Parcelable. writeToParcel and the Parcel constructor move that
 * one field, and CREATOR rebuilds instances from incoming parcels.
 */
package com.calnovia.ehome.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedBackBo implements Parcelable {
    public String name;

    public FeedBackBo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    protected FeedBackBo(Parcel in) {
        this.name = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild a FeedBackBo from a parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<FeedBackBo> CREATOR = new Creator<FeedBackBo>() {
        @Override
        public FeedBackBo createFromParcel(Parcel source) {
            return new FeedBackBo(source);
        }

        @Override
        public FeedBackBo[] newArray(int size) {
            return new FeedBackBo[size];
        }
    };
}
