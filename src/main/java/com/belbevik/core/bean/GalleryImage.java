package com.belbevik.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the image viewer opened at "/common/gallery". Lists of these travel as the
 * "images" extra, so the class is Parcelable.
 */
public class GalleryImage implements Parcelable {

    /** Address of the image (or of the media file for other types). */
    private final String url;

    /**
     * Media type of the entry as the server names it, for example "Photo", "Audio" or "Video".
     * Null when the caller did not set one.
     */
    private String type;

    public GalleryImage(String url) {
        this.url = url;
    }

    protected GalleryImage(Parcel in) {
        url = in.readString();
        type = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeString(url);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GalleryImage> CREATOR = new Creator<GalleryImage>() {
        @Override
        public GalleryImage createFromParcel(Parcel in) {
            return new GalleryImage(in);
        }

        @Override
        public GalleryImage[] newArray(int size) {
            return new GalleryImage[size];
        }
    };
}
