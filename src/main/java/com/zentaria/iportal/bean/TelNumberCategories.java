/*
 * Groups telephone entries under one category name so the group can pass between Android
 * components as a Parcelable. TelNumberFactory parcels lists of these, and each one parcels its
 * list of TelNumberDetails. writeToParcel and createFromParcel must keep the same order, the
 * string first and then the list.
 */
package com.zentaria.iportal.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TelNumberCategories implements Parcelable {
    private String category;

    private List<TelNumberDetails> telDetails;

    public String getCategory() {
        return category;
    }

    public List<TelNumberDetails> getTelDetails() {
        return telDetails;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTelDetails(List<TelNumberDetails> telDetails) {
        this.telDetails = telDetails;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        // A null list is written as absent, so createFromParcel keeps the fresh empty list it
        // made; null does not survive the round trip.
        dest.writeList(telDetails);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TelNumberCategories> CREATOR = new Creator<TelNumberCategories>() {
        @Override
        public TelNumberCategories[] newArray(int size) {
            return new TelNumberCategories[size];
        }

        @Override
        public TelNumberCategories createFromParcel(Parcel in) {

            TelNumberCategories item = new TelNumberCategories();
            item.category = in.readString();
            item.telDetails = new ArrayList<TelNumberDetails>();
            // readList appends to the new list and uses this class loader to find each element's
            // CREATOR.
            in.readList(item.telDetails, TelNumberCategories.class.getClassLoader());

            return item;
        }
    };
}
