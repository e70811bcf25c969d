/*
 * Parcelable holder for a single int, so it can be passed in a Bundle or Intent. CREATOR rebuilds
 * instances through the Parcel constructor, which reads the one int that writeToParcel writes.
 */
package com.zentaria.iportal.secondhandmarket.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CancelRecord implements Parcelable {
    private int num;

    public CancelRecord(int num) {
        this.num = num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the reads in the Parcel constructor if fields are added.
        dest.writeInt(num);
    }

    protected CancelRecord(Parcel in) {
        num = in.readInt();
    }

    public static final Creator<CancelRecord> CREATOR = new Creator<CancelRecord>() {
        @Override
        public CancelRecord createFromParcel(Parcel source) {
            return new CancelRecord(source);
        }

        @Override
        public CancelRecord[] newArray(int size) {
            return new CancelRecord[size];
        }
    };
}
