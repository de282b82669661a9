/*
 * Describes an available app version (name, version, download link, size, release text and a
 * force-update flag) and passes it between Android components as a Parcelable, writing and reading
 * the six strings in one shared order.
 */
package com.calnovia.ehome.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionBo implements Parcelable {
    public String name;
    public String version;
    public String downUrl;
    public String size;
    public String content;
    public String isForce;//是否强制更新    1强制   0非强制

    public VersionBo() {
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Returns true only for "1"; "0", null or any other text means the update is optional. Calling
     * equals on the literal keeps a null flag from throwing.
     */
    public boolean isForce() {
        return "1".equals(isForce);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.version);
        dest.writeString(this.downUrl);
        dest.writeString(this.size);
        dest.writeString(this.content);
        dest.writeString(this.isForce);
    }

    protected VersionBo(Parcel in) {
        this.name = in.readString();
        this.version = in.readString();
        this.downUrl = in.readString();
        this.size = in.readString();
        this.content = in.readString();
        this.isForce = in.readString();
    }

    public static final Parcelable.Creator<VersionBo> CREATOR = new Parcelable.Creator<VersionBo>() {
        @Override
        public VersionBo createFromParcel(Parcel source) {
            return new VersionBo(source);
        }

        @Override
        public VersionBo[] newArray(int size) {
            return new VersionBo[size];
        }
    };
}
