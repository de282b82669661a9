/*
 * Describes one download request (url, target file name, tag, priority, resumability and where to
 * report progress) and carries it through a Parcel. Its identity is the url alone, so two requests
 * for one url count as the same entry in sets and maps. The listener is never parceled, so only
 * the Messenger and the serialized callback reach the receiving side. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them.
 */
package cj.mobile.fw.download.beans;

import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ad.mobile.DownloadCallback;
import ad.mobile.DownloadListener;

public class RequestInfo implements Parcelable {

    public String url;
    public String fileName;
    public String tag;
    public int priority;
    public boolean resumable;
    public Messenger messenger;
    public DownloadListener listener;
    public DownloadCallback callback;

    public RequestInfo(String url) {
        this.url = url;
    }


    private DownloadListener getListener() {
        return listener;
    }

    private int getPriority() {
        return priority;
    }

    private DownloadCallback getCallback() {
        return callback;
    }

    private void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    private void setTag(String tag) {
        this.tag = tag;
    }

    private String getTag() {
        return tag;
    }

    private void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    private boolean isResumable() {
        return resumable;
    }

    private void setPriority(int priority) {
        this.priority = priority;
    }

    private void setFileName(String fileName) {
        this.fileName = fileName;
    }

    private Messenger getMessenger() {
        return messenger;
    }

    private String getFileName() {
        return fileName;
    }

    private String getUrl() {
        return url;
    }


    private void setMessenger(Messenger messenger) {
        this.messenger = messenger;
    }

    private void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || RequestInfo.class != o.getClass()) {
            return false;
        }
        RequestInfo that = (RequestInfo) o;
        // Only url decides equality, so requests for the same url with different file names or
        // priorities are equal. Two null urls are also equal, which matches hashCode returning 0
        // for null.
        return TextUtils.equals(this.url, that.url);
    }

    @Override
    public int hashCode() {
        return this.url == null ? 0 : this.url.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.fileName);
        dest.writeString(this.tag);
        dest.writeInt(this.priority);
        // Messenger is itself Parcelable and is written as such, while the callback goes through
        // Java serialization instead.
        dest.writeParcelable(this.messenger, flags);
        dest.writeSerializable(this.callback);
        // resumable is stored as a byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.resumable ? (byte) 1 : (byte) 0);
    }

    public RequestInfo(Parcel in) {
        this.url = in.readString();
        this.fileName = in.readString();
        this.tag = in.readString();
        this.priority = in.readInt();
        // Messenger's own class loader is passed so the Parcelable can be recreated, and a
        // messenger written as null reads back as null.
        this.messenger = in.readParcelable(Messenger.class.getClassLoader());
        this.callback = (DownloadCallback) in.readSerializable();
        this.resumable = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RequestInfo> CREATOR = new Parcelable.Creator<RequestInfo>() {
        @Override
        public RequestInfo createFromParcel(Parcel source) {
            return new RequestInfo(source);
        }

        @Override
        public RequestInfo[] newArray(int size) {
            return new RequestInfo[size];
        }
    };
}
