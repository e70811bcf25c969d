package com.zentaria.iportal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通讯录详细信息
 */

public class TelNumberDetails implements Parcelable {

    private String tel_id;

    private String tel_name;

    private String tel_number;

    /**
     * Kept separate from tel_number. Both are stored exactly as received, with no formatting or
     * check here.
     */
    private String call_tel_number; //调用电话

    public String getCall_tel_number() {
        return call_tel_number;
    }

    public String getTel_id() {
        return tel_id;
    }

    public String getTel_name() {
        return tel_name;
    }

    public String getTel_number() {
        return tel_number;
    }

    public void setCall_tel_number(String call_tel_number) {
        this.call_tel_number = call_tel_number;
    }

    public void setTel_id(String tel_id) {
        this.tel_id = tel_id;
    }

    public void setTel_name(String tel_name) {
        this.tel_name = tel_name;
    }

    public void setTel_number(String tel_number) {
        this.tel_number = tel_number;
    }


    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is tel_id, tel_name, tel_number, call_tel_number, and the reads in
        // createFromParcel must match it.
        dest.writeString(tel_id);
        dest.writeString(tel_name);
        dest.writeString(tel_number);
        dest.writeString(call_tel_number);
    }


    public static final Creator<TelNumberDetails> CREATOR = new Creator<TelNumberDetails>() {
        @Override
        public TelNumberDetails[] newArray(int size) {
            return new TelNumberDetails[size];
        }

        @Override
        public TelNumberDetails createFromParcel(Parcel in) {

            TelNumberDetails item = new TelNumberDetails();
            // Reads mirror the write order; swapping two lines would silently swap the values.
            item.tel_id = in.readString();
            item.tel_name = in.readString();
            item.tel_number = in.readString();
            item.call_tel_number = in.readString();
            return item;
        }
    };
}
