/*
 * Holds one entry of the image preview library's list: an image URL, the thumbnail's screen bounds
 * and a video URL. The public constructor sets only the URL. All three values go through a Parcel,
 * so the preview can receive them from another component and rebuild the entry with CREATOR.
 */
package com.by.yuquan.app.shopinfo.img;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * One image of the preview gallery: the image URL and the on-screen bounds of its thumbnail.
 */
public class UserViewInfo implements IThumbViewInfo {

    private String url;
    /**
     * The thumbnail's position on screen, as a Rect in pixels; null unless it was read from a
     * parcel.
     */
    private Rect mBounds;
    private String videoUrl;

    public UserViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (url, bounds, videoUrl) must match the read order in the parcel
        // constructor, or fields come back swapped.
        dest.writeString(this.url);
        dest.writeParcelable(this.mBounds, flags);
        dest.writeString(this.videoUrl);
    }

    protected UserViewInfo(Parcel in) {
        this.url = in.readString();
        // Rect's class loader is passed because readParcelable needs one to find Rect's creator.
        this.mBounds = in.readParcelable(Rect.class.getClassLoader());
        this.videoUrl = in.readString();
    }

    /**
     * Parcelable requires a static field named CREATOR; it rebuilds entries from a parcel and
     * sizes typed arrays.
     */
    public static final Parcelable.Creator<UserViewInfo> CREATOR = new Parcelable.Creator<UserViewInfo>() {
        @Override
        public UserViewInfo createFromParcel(Parcel source) {
            return new UserViewInfo(source);
        }

        @Override
        public UserViewInfo[] newArray(int size) {
            return new UserViewInfo[size];
        }
    };
}
