/*
 * Describes one door-access entry: image, name, id, open type, password, Bluetooth and control
 * fields, plus UI state. Small predicates test openType and controlDoor against fixed codes, and
 * isSameDoor decides whether two entries refer to the same door. The parcel methods move the image
 * and twelve strings in one fixed order.
 */
package com.calnovia.ehome.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calnovia.ehome.utils.StringUtils;

public class DoorBo implements Parcelable {
    public ImgBo image;
    public String name;
    public String doorId;
    public String isOpen;
    public String type;
    public String code;
    public String openType;
    public String pwd;
    public String bluetoothName;
    public String signalInt;
    public String sceneType;
    public String isVideo;
    public String controlDoor;
    public String errorCode;
    public boolean isChecked;
    public String deviceListStr;

    public void setDeviceListStr(String deviceListStr) {
        this.deviceListStr = deviceListStr;
    }

    public boolean isOpenTypeFour(){
        // Null-checked before equals, so a missing openType simply gives false.
        return openType!=null&&openType.equals("4");
    }

    public boolean isControlDoor(){
        // True only when controlDoor is exactly "1"; null or empty values give false.
        return !TextUtils.isEmpty(controlDoor)&&controlDoor.equals("1");
    }

    public DoorBo() {
    }

    @Override
    public String toString() {
        return "DoorBo{" +
                "image=" + image +
                ", name='" + name + '\'' +
                ", doorId='" + doorId + '\'' +
                ", isOpen='" + isOpen + '\'' +
                ", type='" + type + '\'' +
                ", code='" + code + '\'' +
                ", openType='" + openType + '\'' +
                ", pwd='" + pwd + '\'' +
                ", bluetoothName='" + bluetoothName + '\'' +
                ", signalInt='" + signalInt + '\'' +
                ", sceneType='" + sceneType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.name);
        dest.writeString(this.doorId);
        dest.writeString(this.isOpen);
        dest.writeString(this.type);
        dest.writeString(this.code);
        dest.writeString(this.openType);
        dest.writeString(this.pwd);
        dest.writeString(this.bluetoothName);
        dest.writeString(this.signalInt);
        dest.writeString(this.sceneType);
        dest.writeString(this.isVideo);
        dest.writeString(this.controlDoor);
    }

    protected DoorBo(Parcel in) {
        this.image = in.readParcelable(ImgBo.class.getClassLoader());
        this.name = in.readString();
        this.doorId = in.readString();
        this.isOpen = in.readString();
        this.type = in.readString();
        this.code = in.readString();
        this.openType = in.readString();
        this.pwd = in.readString();
        this.bluetoothName = in.readString();
        this.signalInt = in.readString();
        this.sceneType = in.readString();
        this.isVideo = in.readString();
        this.controlDoor = in.readString();
    }

    /**
     * 比较两个门禁是否相同
     */
    public boolean isSameDoor(DoorBo doorBo) {
        // doorBo must be non-null, since its fields are read directly. The images decide the
        // result only when both sides have a compressed image path and the paths differ, which
        // returns false at once. If either image or either path is missing, this check is skipped.
        // Example: paths "a" and "b" give false even when the ids are equal.
        if(doorBo.image!=null&&this.image!=null&&doorBo.image.compressImage!=null
                &&this.image.compressImage!=null&&!doorBo.image.compressImage.equals(this.image.compressImage)){
            return false;
        } else if (TextUtils.equals(this.doorId, doorBo.doorId) && TextUtils.equals(this.name, doorBo.name) &&
                TextUtils.equals(this.openType, doorBo.openType)) {
            // Reached only when doorId, name and openType all match under TextUtils.equals. For
            // open types "3" and "4" the Bluetooth names decide: both empty counts as the same
            // door, and so does a non-empty name equal to the other one. One empty and one set, or
            // two different names, does not.
            if ("3".equals(openType) || "4".equals(openType)) {
                if (StringUtils.isEmpty(bluetoothName) && StringUtils.isEmpty(doorBo.bluetoothName)) {
                    return true;
                } else if (!StringUtils.isEmpty(bluetoothName) && bluetoothName.equals(doorBo.bluetoothName)) {
                    return true;
                }
                return false;
            } else {
                // Every other open type is decided by controlDoor: both empty match, and a
                // non-empty value must equal the other side's.
                if (StringUtils.isEmpty(controlDoor) && StringUtils.isEmpty(doorBo.controlDoor)) {
                    return true;
                } else if (!StringUtils.isEmpty(controlDoor)) {
                    if (controlDoor.equals(doorBo.controlDoor)) {
                        return true;
                    }
                } else if(doorBo.controlDoor.equals(controlDoor)){
                    return true;
                }
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The same null-safe check as isOpenTypeFour, for code "3".
     */
    public boolean isOpenTypeThree() {
        return openType != null && openType.equals("3");
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public static final Creator<DoorBo> CREATOR = new Creator<DoorBo>() {
        @Override
        public DoorBo createFromParcel(Parcel source) {
            return new DoorBo(source);
        }

        @Override
        public DoorBo[] newArray(int size) {
            return new DoorBo[size];
        }
    };
}
