/*
 * Pairs a compressed and an original image path as a Parcelable value, with field-by-field
 * equality and a log-friendly toString. DoorBo and BannerBo embed it as a nested parcel.
 */
package com.calnovia.ehome.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class ImgBo implements Parcelable {
    public String compressImage;
    public String originalImage;

    public ImgBo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ImgBo.class != o.getClass()) {
            return false;
        }
        ImgBo imgBo = (ImgBo) o;
        return Objects.equals(compressImage, imgBo.compressImage) &&
                Objects.equals(originalImage, imgBo.originalImage);
    }

    @Override
    public String toString() {
        return "ImgBo{" +
                "compressImage='" + compressImage + '\'' +
                ", originalImage='" + originalImage + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // compressImage goes first, then originalImage; the Parcel constructor reads them back in
        // this order.
        dest.writeString(this.compressImage);
        dest.writeString(this.originalImage);
    }

    protected ImgBo(Parcel in) {
        this.compressImage = in.readString();
        this.originalImage = in.readString();
    }

    public static final Creator<ImgBo> CREATOR = new Creator<ImgBo>() {
        @Override
        public ImgBo createFromParcel(Parcel source) {
            return new ImgBo(source);
        }

        @Override
        public ImgBo[] newArray(int size) {
            return new ImgBo[size];
        }
    };
}
