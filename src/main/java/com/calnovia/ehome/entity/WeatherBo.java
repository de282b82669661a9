/*
 * Holds one weather report (conditions, day and night icon addresses, temperature, date, wind and
 * city) as strings and passes it between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor handle the seven fields in the same order, so a field added to one must be
 * added at the same position in the other.
 */
package com.calnovia.ehome.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WeatherBo implements Parcelable {
    public String weather; //天气情况
    public String dayUrl; //白天天气地址
    public String nightUrl; //晚上天气地址
    public String temperature; //温度
    public String date; //日期
    public String wind; //风向
    public String city;	//城市


    public WeatherBo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.weather);
        dest.writeString(this.dayUrl);
        dest.writeString(this.nightUrl);
        dest.writeString(this.temperature);
        dest.writeString(this.date);
        dest.writeString(this.wind);
        dest.writeString(this.city);
    }

    protected WeatherBo(Parcel in) {
        this.weather = in.readString();
        this.dayUrl = in.readString();
        this.nightUrl = in.readString();
        this.temperature = in.readString();
        this.date = in.readString();
        this.wind = in.readString();
        this.city = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild the object from a Parcel and to size
     * arrays of it.
     */
    public static final Creator<WeatherBo> CREATOR = new Creator<WeatherBo>() {
        @Override
        public WeatherBo createFromParcel(Parcel source) {
            return new WeatherBo(source);
        }

        @Override
        public WeatherBo[] newArray(int size) {
            return new WeatherBo[size];
        }
    };
}
