/*
 * Parcelable holder for a media file's path and name, plus flags for whether the file exists and
 * whether it is checked, so instances can be passed between Android components.
 */
package com.teltezo.web.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WebMediaData implements Parcelable {
    public String path;
    public String filename;
    public boolean fileExist = false;
    public boolean isChecked = false;

    public WebMediaData() {

    }

    /**
     * Only a path ending in the lowercase ".mp4" suffix counts as video. A null path or any other
     * ending, including ".MP4", gives false.
     */
    public boolean isVideo() {
        if (path != null) {
            return path.endsWith(".mp4");
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly: path, filename, then the two
        // flags, each written as one byte (1 for true, 0 for false).
        dest.writeString(this.path);
        dest.writeString(this.filename);
        dest.writeByte((byte) (this.fileExist ? 1 : 0));
        dest.writeByte((byte) (this.isChecked ? 1 : 0));
    }

    public WebMediaData(String path, String filename) {
        this.path = path;
        this.filename = filename;
    }

    public WebMediaData(Parcel in) {
        this.path = in.readString();
        this.filename = in.readString();
        // Any nonzero byte reads back as true, which matches the 1/0 written by writeToParcel.
        this.fileExist = in.readByte() != 0;
        this.isChecked = in.readByte() != 0;
    }

    public static final Creator<WebMediaData> CREATOR = new Creator<WebMediaData>() {
        @Override
        public WebMediaData createFromParcel(Parcel source) {
            return new WebMediaData(source);
        }

        @Override
        public WebMediaData[] newArray(int size) {
            return new WebMediaData[size];
        }
    };
}
