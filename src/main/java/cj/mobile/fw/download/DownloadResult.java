/*
 * Holds the outcome of one download (name, size, duration, source url and saved path) and passes
 * it through a Parcel. Only url and filePath are written, so a copy rebuilt from a Parcel has a
 * null name and zero fileSize and durationMillis.
 */
package cj.mobile.fw.download;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadResult implements Parcelable {
    public String name;
    public long fileSize;
    public long durationMillis;
    public String url;
    public String filePath;

    public DownloadResult(String name, long fileSize, long durationMillis,String url, String filePath) {
        this.name = name;
        this.fileSize = fileSize;
        this.durationMillis = durationMillis;
        this.url = url;
        this.filePath = filePath;
    }


    private String getUrl() {
        return url;
    }

    private String getFilePath() {
        return filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read these two strings in this same order.
        dest.writeString(this.url);
        dest.writeString(this.filePath);
    }

    /**
     * Fields not read here keep their defaults, null and 0.
     */
    public DownloadResult(Parcel in) {
        this.url = in.readString();
        this.filePath = in.readString();
    }

    public static final Parcelable.Creator<DownloadResult> CREATOR = new Parcelable.Creator<DownloadResult>() {
        @Override
        public DownloadResult createFromParcel(Parcel source) {
            return new DownloadResult(source);
        }

        @Override
        public DownloadResult[] newArray(int size) {
            return new DownloadResult[size];
        }
    };
}
