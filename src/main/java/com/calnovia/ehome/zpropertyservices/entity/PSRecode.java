/*
 * Bundles a PSPayRecode, a PSRepairRecode and an int type into one object that can be copied
 * through a Parcel, with each nested record written by its own writeToParcel.
 */
package com.calnovia.ehome.zpropertyservices.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PSRecode implements Parcelable {

    public PSPayRecode psPayRecode;
    public PSRepairRecode psRepairRecode;
    public int type;

    public PSRecode() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes a null marker for a null record, so either record may be left
        // unset and still be read back as null.
        dest.writeParcelable(this.psPayRecode, flags);
        dest.writeParcelable(this.psRepairRecode, flags);
        dest.writeInt(this.type);
    }

    protected PSRecode(Parcel in) {
        // Each nested record is rebuilt with its own class loader, in the order written: pay
        // record, repair record, then type.
        this.psPayRecode = in.readParcelable(PSPayRecode.class.getClassLoader());
        this.psRepairRecode = in.readParcelable(PSRepairRecode.class.getClassLoader());
        this.type = in.readInt();
    }

    public static final Creator<PSRecode> CREATOR = new Creator<PSRecode>() {
        @Override
        public PSRecode createFromParcel(Parcel source) {
            return new PSRecode(source);
        }

        @Override
        public PSRecode[] newArray(int size) {
            return new PSRecode[size];
        }
    };
}
