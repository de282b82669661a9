/*
 * Holds the result of a login (a code, a description, a date and the user record) and passes it
 * between Android components as a Parcelable, writing the four fields and rebuilding them in the
 * same fixed order.
 */
package com.calnovia.ehome.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录返回信息的实体类
 *
 */
public class LoginReturnBo implements Parcelable {

    public String code;
    public String desc;
    public String date;
    public UserBo userBo;

    public LoginReturnBo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.desc);
        dest.writeString(this.date);
        // The nested user is written by its own writeToParcel, so the constructor below must read
        // it fourth, after the three strings.
        dest.writeParcelable(this.userBo, flags);
    }

    protected LoginReturnBo(Parcel in) {
        this.code = in.readString();
        this.desc = in.readString();
        this.date = in.readString();
        // The UserBo class loader is passed so the nested Parcelable can be resolved when it is
        // read back.
        this.userBo = in.readParcelable(UserBo.class.getClassLoader());
    }

    public static final Creator<LoginReturnBo> CREATOR = new Creator<LoginReturnBo>() {
        @Override
        public LoginReturnBo createFromParcel(Parcel source) {
            return new LoginReturnBo(source);
        }

        @Override
        public LoginReturnBo[] newArray(int size) {
            return new LoginReturnBo[size];
        }
    };
}
