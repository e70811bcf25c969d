/*
 * Holds a title, a URL and an expanded flag, and can be passed between Android components as a
 * Parcelable. writeToParcel writes title, url and then the flag, and the Parcel constructor reads
 * them back in that order. The two text getters return "" for a null field, so a bean built with
 * the no-argument constructor reads as empty strings and not expanded.
 */
package com.zentaria.iportal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 常用网址实体bean
 */
public class PocketWebBean implements Parcelable {

    private String title;
    private String url;
    private boolean isExpanded;

    public PocketWebBean() {
    }

    public String getTitle() {
        return title==null?"":title;
    }

    public String getUrl() {
        return url==null?"":url;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.url);
        // The flag is stored as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        parcel.writeByte(this.isExpanded ? (byte) 1:(byte) 0);
    }

    /**
     * Public, so callers can also build an instance straight from a Parcel. Its three reads must
     * stay in the same order as the writes above.
     */
    public PocketWebBean(Parcel in) {
        this.title=in.readString();
        this.url=in.readString();
        this.isExpanded =in.readByte()!=0;
    }

    public static final Creator<PocketWebBean> CREATOR = new Creator<PocketWebBean>() {
        @Override
        public PocketWebBean createFromParcel(Parcel in) {
            return new PocketWebBean (in);
        }

        @Override
        public PocketWebBean [] newArray(int size) {
            return new PocketWebBean [size];
        }
    };

}
