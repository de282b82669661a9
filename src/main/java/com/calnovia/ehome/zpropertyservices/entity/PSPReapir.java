/*
 * Pairs a name and a type for a repair item and copies both strings through a Parcel. A helper
 * checks whether the name is one of a built-in set of labels.
 */
package com.calnovia.ehome.zpropertyservices.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PSPReapir implements Parcelable {

    public String name;
    public String type;

    /**
     * Returns true only when name exactly equals one of eleven fixed labels: TV, washing machine,
     * air conditioner, range hood, disinfection cabinet, gas stove, faucet, water heater, toilet,
     * other, and repair records. None of the labels is null, so a null name gives false. A label
     * with extra spaces also gives false.
     */
    public boolean isPresetName() {
        return TextUtils.equals(name, "电视机") || TextUtils.equals(name, "洗衣机") || TextUtils.equals(name, "空调") || TextUtils.equals(name, "油烟机") || TextUtils.equals(name, "消毒柜")
                || TextUtils.equals(name, "燃气灶") || TextUtils.equals(name, "水龙头") || TextUtils.equals(name, "热水器") || TextUtils.equals(name, "马桶") || TextUtils.equals(name, "其它")
                || TextUtils.equals(name, "报修记录");
    }

    public PSPReapir() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name, then type, and the Parcel constructor reads them in this order.
        dest.writeString(this.name);
        dest.writeString(this.type);
    }

    protected PSPReapir(Parcel in) {
        this.name = in.readString();
        this.type = in.readString();
    }

    public static final Creator<PSPReapir> CREATOR = new Creator<PSPReapir>() {
        @Override
        public PSPReapir createFromParcel(Parcel source) {
            return new PSPReapir(source);
        }

        @Override
        public PSPReapir[] newArray(int size) {
            return new PSPReapir[size];
        }
    };
}
