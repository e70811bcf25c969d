/*
 * Top level of a three-level phone-book tree: a factory name holding TelNumberCategories, each of
 * which holds TelNumberDetails. The whole tree passes between Android components as one
 * Parcelable. Each level writes its string and then its list, and reads them back in that same
 * order.
 */
package com.zentaria.iportal.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TelNumberFactory implements Parcelable {
    private String factory;

    private List<TelNumberCategories> telCategories;

    public String getFactory() {
        return factory;
    }

    public List<TelNumberCategories> getTelCategories() {
        return telCategories;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public void setTelCategories(List<TelNumberCategories> telCategories) {
        this.telCategories = telCategories;
    }

    @Override
    public String toString() {
        return "TelNumberFactory[factory=" + factory + "telCategories" + telCategories + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(factory);
        dest.writeList(telCategories);
    }


    public static final Creator<TelNumberFactory> CREATOR = new Creator<TelNumberFactory>() {

        @Override
        public TelNumberFactory[] newArray(int size) {
            return new TelNumberFactory[size];
        }

        @Override
        public TelNumberFactory createFromParcel(Parcel in) {

            TelNumberFactory item = new TelNumberFactory();
            item.factory = in.readString();
            item.telCategories = new ArrayList<TelNumberCategories>();
            // readList appends into this new ArrayList and uses this class loader to resolve each
            // element's CREATOR. A null list written by writeToParcel reads back as this empty
            // list.
            in.readList(item.telCategories, TelNumberFactory.class.getClassLoader());

            return item;
        }
    };
}
