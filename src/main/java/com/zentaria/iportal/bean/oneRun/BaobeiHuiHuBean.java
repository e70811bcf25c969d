/*
 * Carries four status strings (IsOK, Msg, DialogType, ServerIP) plus a list of entries that each
 * hold only an attachment type id. It implements Parcelable but not Serializable. Its Parcel
 * constructor and writeToParcel use the same order, the four strings and then a typed list rebuilt
 * with ListBean.CREATOR, and both sides must change together.
 */
package com.zentaria.iportal.bean.oneRun;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BaobeiHuiHuBean implements Parcelable {

    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;
    private List<ListBean> List;

    protected BaobeiHuiHuBean(Parcel in) {

        // Reads the four strings in the order writeToParcel writes them, before the list.
        IsOK=in.readString();
        Msg=in.readString();
        DialogType=in.readString();
        ServerIP=in.readString();
        // Builds each entry through ListBean.CREATOR; a list written as null is read back as null.
        List=in.createTypedArrayList(ListBean.CREATOR);
    }

    public static final Creator<BaobeiHuiHuBean> CREATOR = new Creator<BaobeiHuiHuBean>() {
        @Override
        public BaobeiHuiHuBean createFromParcel(Parcel in) {
            return new BaobeiHuiHuBean(in);
        }

        @Override
        public BaobeiHuiHuBean[] newArray(int size) {
            return new BaobeiHuiHuBean[size];
        }
    };

    public String getDialogType() {
        return DialogType;
    }

    public String getIsOK() {
        return IsOK;
    }

    public List<ListBean> getList() {
        return List;
    }

    public String getMsg() {
        return Msg;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(IsOK);
        dest.writeString(Msg);
        dest.writeString(DialogType);
        dest.writeString(ServerIP);
        // writeTypedList stores only a count and each entry's fields, which is what
        // createTypedArrayList in the constructor expects.
        dest.writeTypedList(List);
    }

    /**
     * Entry holding a single attachment type id, which is the only value written to and read from
     * its Parcel.
     */
    public static class ListBean implements Parcelable {

        private String AttachmentTypeId;

        protected ListBean(Parcel in) {
            AttachmentTypeId=in.readString();
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public String getAttachmentTypeId() {
            return AttachmentTypeId;
        }

        public void setAttachmentTypeId(String AttachmentTypeId) {
            this.AttachmentTypeId = AttachmentTypeId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(AttachmentTypeId);
        }
    }
}
