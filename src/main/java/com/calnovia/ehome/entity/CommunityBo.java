/*
 * Describes one community with its identity, address, template and deposit settings, a UI
 * selection flag, and a private name that getDisplayName fills on demand from villageName. It is
 * parcelled field by field, with the boolean stored as a byte. writeToParcel and the Parcel
 * constructor share one order across twenty-two fields, and toString gives a log summary.
 */
package com.calnovia.ehome.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnovia.ehome.utils.StringUtils;

public class CommunityBo implements Parcelable {
    /**
     * Private with no setter in this class, so within it the field is assigned only from a parcel
     * or by getDisplayName copying villageName.
     */
    private String name;
    public String villageName;
    public String villageId;
    public String address;
    public String type;
    public String city;
    public String flag;
    public String mobile;
    public String isNeedCardImg;
    public String isIdentityCode;
    public boolean isSelected = false;
    public String building;
    public String templetType;
    /**
     * A new instance starts with "defaultStyle"; a parcelled copy takes whatever was written,
     * which can be null.
     */
    public String templetStyle = "defaultStyle";
    public String communityIntroUrl;
    public String intercomType;
    public String villageType;

    public String isDeposit;
    public String deposit;
    public String isReal;
    public String loadRed;
    public String openPosition;
    public CommunityBo() {
    }

    /**
     * Returns name when it is non-empty; otherwise it copies a non-empty villageName into name and
     * returns it. After that copy, the next call takes the first branch, and later toString and
     * parcel output carry the copied value. With both empty it returns an empty string and leaves
     * name unchanged. Example: name null and villageName "Park" give "Park", and name becomes
     * "Park".
     */
    public String getDisplayName(){
        if (!StringUtils.isEmpty(name)){
            return name;
        }
        if (!StringUtils.isEmpty(villageName)){
            this.name = villageName;
            return name;
        }
        return "";
    }

    @Override
    public String toString() {
        return "CommunityBo{" +
                "name='" + name + '\'' +
                "villageName='" + villageName + '\'' +
                ", villageId='" + villageId + '\'' +
                ", address='" + address + '\'' +
                ", type='" + type + '\'' +
                ", city='" + city + '\'' +
                ", flag='" + flag + '\'' +
                ", mobile='" + mobile + '\'' +
                ", isNeedCardImg='" + isNeedCardImg + '\'' +
                ", isIdentityCode='" + isIdentityCode + '\'' +
                ", isSelected=" + isSelected +
                ", building='" + building + '\'' +
                ", templetType='" + templetType + '\'' +
                ", templetStyle='" + templetStyle + '\'' +
                ", communityIntroUrl='" + communityIntroUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // name goes first, so the Parcel constructor restores any value getDisplayName already
        // stored.
        dest.writeString(this.name);
        dest.writeString(this.villageName);
        dest.writeString(this.villageId);
        dest.writeString(this.address);
        dest.writeString(this.type);
        dest.writeString(this.city);
        dest.writeString(this.flag);
        dest.writeString(this.mobile);
        dest.writeString(this.isNeedCardImg);
        dest.writeString(this.isIdentityCode);
        // isSelected sits between the string fields as a single byte; moving it on one side only
        // would shift every field read after it.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.building);
        dest.writeString(this.templetType);
        dest.writeString(this.templetStyle);
        dest.writeString(this.communityIntroUrl);
        dest.writeString(this.intercomType);
        dest.writeString(this.villageType);
        dest.writeString(this.isDeposit);
        dest.writeString(this.deposit);
        dest.writeString(this.isReal);
        dest.writeString(this.loadRed);
        dest.writeString(this.openPosition);
    }

    protected CommunityBo(Parcel in) {
        this.name = in.readString();
        this.villageName = in.readString();
        this.villageId = in.readString();
        this.address = in.readString();
        this.type = in.readString();
        this.city = in.readString();
        this.flag = in.readString();
        this.mobile = in.readString();
        this.isNeedCardImg = in.readString();
        this.isIdentityCode = in.readString();
        this.isSelected = in.readByte() != 0;
        this.building = in.readString();
        this.templetType = in.readString();
        this.templetStyle = in.readString();
        this.communityIntroUrl = in.readString();
        this.intercomType = in.readString();
        this.villageType = in.readString();
        this.isDeposit = in.readString();
        this.deposit = in.readString();
        this.isReal = in.readString();
        this.loadRed = in.readString();
        this.openPosition = in.readString();
    }

    public static final Creator<CommunityBo> CREATOR = new Creator<CommunityBo>() {
        @Override
        public CommunityBo createFromParcel(Parcel source) {
            return new CommunityBo(source);
        }

        @Override
        public CommunityBo[] newArray(int size) {
            return new CommunityBo[size];
        }
    };
}
