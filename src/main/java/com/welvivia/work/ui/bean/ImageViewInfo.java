/*
 * Carries a picture url and optional on-screen bounds for the xui preview, and writes both to a
 * Parcel so an item can be rebuilt from it. CREATOR and the Parcel constructor rebuild an item
 * from what writeToParcel wrote.
 */
package com.welvivia.work.ui.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo;

/**
 * A picture for the xui preview.
 */
public class ImageViewInfo implements IPreviewInfo {

    private String url;
    /**
     * Stays null for items made from a url, since only the Parcel constructor ever assigns it.
     */
    private Rect bounds;

    public ImageViewInfo(String url) {
        this.url = url;
    }

    /**
     * Reads in the order writeToParcel writes: url first, then bounds. Changing one order without
     * the other corrupts the rebuilt item.
     */
    protected ImageViewInfo(Parcel in) {
        url = in.readString();
        bounds = in.readParcelable(Rect.class.getClassLoader());
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    @Override
    public String getVideoUrl() {
        // Always null, so every item is offered to the preview as a still picture with no video
        // url.
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(bounds, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ImageViewInfo> CREATOR = new Parcelable.Creator<ImageViewInfo>() {
        @Override
        public ImageViewInfo createFromParcel(Parcel in) {
            return new ImageViewInfo(in);
        }

        @Override
        public ImageViewInfo[] newArray(int size) {
            return new ImageViewInfo[size];
        }
    };
}
