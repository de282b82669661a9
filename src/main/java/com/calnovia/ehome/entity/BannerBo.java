/*
 * Carries one banner entry: display and timing strings, an ImgBo image, click target data and two
 * boolean flags. It prints itself for logging through toString and moves between components as a
 * Parcelable. The image travels as its own nested Parcelable and each boolean is packed into a
 * single byte. The write and read sequences list the seventeen fields in identical order, which
 * the positional parcel format depends on.
 */
package com.calnovia.ehome.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerBo implements Parcelable {
    public String name;
    public String startTime;
    public String id;
    public String clickContent;
    public String sort;
    public String status;
    public ImgBo imageUrl;
    public String clickUrl;
    public String clickType;
    public String type;
    public String endTime;
    public String addTime;
    public String superId;
    public boolean isTop;
    public boolean isEnd;
    public String appId;
    public String xcxLink;

    public BannerBo() {
    }

    /**
     * Builds a one-line summary for logs, printing the nested image through ImgBo's own toString,
     * or null.
     */
    @Override
    public String toString() {
        return "BannerBo{" +
                "name='" + name + '\'' +
                ", startTime='" + startTime + '\'' +
                ", id='" + id + '\'' +
                ", clickContent='" + clickContent + '\'' +
                ", sort='" + sort + '\'' +
                ", status='" + status + '\'' +
                ", imageUrl=" + imageUrl +
                ", clickUrl='" + clickUrl + '\'' +
                ", clickType='" + clickType + '\'' +
                ", type='" + type + '\'' +
                ", endTime='" + endTime + '\'' +
                ", addTime='" + addTime + '\'' +
                ", appId='" + appId + '\'' +
                ", xcxLink='" + xcxLink + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.startTime);
        dest.writeString(this.id);
        dest.writeString(this.clickContent);
        dest.writeString(this.sort);
        dest.writeString(this.status);
        // writeParcelable records the image's class name ahead of its fields. A null image is
        // therefore written as a marker and read back as null rather than failing.
        dest.writeParcelable(this.imageUrl, flags);
        dest.writeString(this.clickUrl);
        dest.writeString(this.clickType);
        dest.writeString(this.type);
        dest.writeString(this.endTime);
        dest.writeString(this.addTime);
        dest.writeString(this.superId);
        // Each boolean becomes one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnd ? (byte) 1 : (byte) 0);
        dest.writeString(this.appId);
        dest.writeString(this.xcxLink);
    }

    protected BannerBo(Parcel in) {
        this.name = in.readString();
        this.startTime = in.readString();
        this.id = in.readString();
        this.clickContent = in.readString();
        this.sort = in.readString();
        this.status = in.readString();
        // ImgBo's class loader lets the parcel resolve the class name recorded by writeParcelable,
        // so it must match the type written there.
        this.imageUrl = in.readParcelable(ImgBo.class.getClassLoader());
        this.clickUrl = in.readString();
        this.clickType = in.readString();
        this.type = in.readString();
        this.endTime = in.readString();
        this.addTime = in.readString();
        this.superId = in.readString();
        this.isTop = in.readByte() != 0;
        this.isEnd = in.readByte() != 0;
        this.appId = in.readString();
        this.xcxLink = in.readString();
    }

    public static final Creator<BannerBo> CREATOR = new Creator<BannerBo>() {
        @Override
        public BannerBo createFromParcel(Parcel source) {
            return new BannerBo(source);
        }

        @Override
        public BannerBo[] newArray(int size) {
            return new BannerBo[size];
        }
    };
}
