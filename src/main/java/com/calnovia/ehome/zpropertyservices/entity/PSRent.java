/*
 * Holds a rental listing: a list of ImgBo images and sixteen strings covering title, content,
 * room, hall, toilet, area, floors, direction, decoration, house type, configure, price, payType,
 * addTime and id. It is copied through a Parcel with the image list first and the strings after,
 * and the Parcel constructor reads them in that same order.
 */
package com.calnovia.ehome.zpropertyservices.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnovia.ehome.entity.ImgBo;

import java.util.List;

public class PSRent implements Parcelable {

    /**
     * Null unless set. A null list survives parceling as null, because writeTypedList writes -1
     * and createTypedArrayList returns null for it.
     */
    public List<ImgBo> imgList;
    public String title;
    public String content;
    /**
     * Room, hall, toilet, area and floor values are all strings, so callers must parse them for
     * any numeric comparison or sorting.
     */
    public String room;
    public String hall;
    public String toilet;
    public String area;
    public String floorNo;
    public String floorTotal;
    public String direction;
    public String decoration;
    public String houseType;
    public String configure;
    public String price;
    public String payType;
    public String addTime;
    public String id;

    public PSRent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The typed list goes first, writing its size and then each ImgBo through that class's own
        // writer. Reordering it would shift every string read after it.
        dest.writeTypedList(this.imgList);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.room);
        dest.writeString(this.hall);
        dest.writeString(this.toilet);
        dest.writeString(this.area);
        dest.writeString(this.floorNo);
        dest.writeString(this.floorTotal);
        dest.writeString(this.direction);
        dest.writeString(this.decoration);
        dest.writeString(this.houseType);
        dest.writeString(this.configure);
        dest.writeString(this.price);
        dest.writeString(this.payType);
        dest.writeString(this.addTime);
        dest.writeString(this.id);
    }

    protected PSRent(Parcel in) {
        // ImgBo.CREATOR builds each image, so ImgBo must read exactly what its writeToParcel
        // writes, or every later string here is misread.
        this.imgList = in.createTypedArrayList(ImgBo.CREATOR);
        this.title = in.readString();
        this.content = in.readString();
        this.room = in.readString();
        this.hall = in.readString();
        this.toilet = in.readString();
        this.area = in.readString();
        this.floorNo = in.readString();
        this.floorTotal = in.readString();
        this.direction = in.readString();
        this.decoration = in.readString();
        this.houseType = in.readString();
        this.configure = in.readString();
        this.price = in.readString();
        this.payType = in.readString();
        this.addTime = in.readString();
        this.id = in.readString();
    }

    public static final Creator<PSRent> CREATOR = new Creator<PSRent>() {
        @Override
        public PSRent createFromParcel(Parcel source) {
            return new PSRent(source);
        }

        @Override
        public PSRent[] newArray(int size) {
            return new PSRent[size];
        }
    };
}
