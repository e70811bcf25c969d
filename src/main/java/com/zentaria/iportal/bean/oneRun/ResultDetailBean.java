/*
 * Carries one result: status, message, dialog and server strings, a phone number, tip, function
 * and type fields, and a list of ListBean entries that each hold three int ids and four strings.
 * Both classes are Parcelable, so an instance can pass between Android components through a
 * Parcel. writeToParcel flattens the fields, and CREATOR rebuilds them through the protected
 * constructors. A Parcel stores no field names, so each constructor must read values in exactly
 * the order its writeToParcel writes them.
 */
package com.zentaria.iportal.bean.oneRun;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResultDetailBean implements Parcelable {

    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;
    private String PhoneNo;
    private String Tip;
    private String Func;
    private String TypeName;
    private String TypeId;
    private List<ListBean> List;

    /**
     * Rebuilds an instance from a Parcel. The nine string reads follow the nine writeString calls
     * in writeToParcel, and the list comes last. Moving a field in one place but not the other
     * shifts every later value into the wrong field.
     */
    protected ResultDetailBean(Parcel in) {
        IsOK = in.readString();
        Msg = in.readString();
        DialogType = in.readString();
        ServerIP = in.readString();
        PhoneNo = in.readString();
        Tip = in.readString();
        Func = in.readString();
        TypeName = in.readString();
        TypeId = in.readString();
        // The typed list is rebuilt with ListBean.CREATOR, so its entries come back as new
        // ListBean objects. A null list written by writeTypedList reads back as null here.
        List = in.createTypedArrayList(ListBean.CREATOR);
    }

    public String getDialogType() {
        return DialogType;
    }

    public String getFunc() {
        return Func;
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

    public String getPhoneNo() {
        return PhoneNo;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public String getTip() {
        return Tip;
    }

    /**
     * Returns an empty string instead of null, so callers can compare or show the type id without
     * a null check. getTypeName does the same, while the other getters here return null for an
     * unset field.
     */
    public String getTypeId() {
        return TypeId == null?"":TypeId;
    }

    public String getTypeName() {
        return TypeName == null?"":TypeName;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setFunc(String Func) {
        this.Func = Func;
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

    public void setPhoneNo(String PhoneNo) {
        this.PhoneNo = PhoneNo;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public void setTip(String Tip) {
        this.Tip = Tip;
    }

    public void setTypeId(String TypeId) {
        this.TypeId = TypeId;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    /**
     * Nothing written holds a file descriptor, so the content flags are 0.
     */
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
        dest.writeString(PhoneNo);
        dest.writeString(Tip);
        dest.writeString(Func);
        dest.writeString(TypeName);
        dest.writeString(TypeId);
        // Writes a count and then each entry through ListBean.writeToParcel, which is why the
        // constructor must read it back with createTypedArrayList and ListBean.CREATOR.
        dest.writeTypedList(List);
    }


    /**
     * Android looks up this static field, which must be named CREATOR, to rebuild single instances
     * and arrays of ResultDetailBean from a Parcel.
     */
    public static final Creator<ResultDetailBean> CREATOR = new Creator<ResultDetailBean>() {
        @Override
        public ResultDetailBean createFromParcel(Parcel in) {
            return new ResultDetailBean(in);
        }

        @Override
        public ResultDetailBean[] newArray(int size) {
            return new ResultDetailBean[size];
        }
    };

    /**
     * One entry of List, parcelled the same way as the outer class so that it can travel inside
     * it.
     */
    public static class ListBean implements Parcelable {

        private int ApplyId;
        private int AttachmentTypeId;
        private String AttachmentType;
        private String CheckResult;
        private int CheckResultId;
        private String Reason;
        private String Content;

        /**
         * Reads int, int, string, string, int, string, string, matching writeToParcel below. Ints
         * and strings are read differently, so reordering either side misreads the data rather
         * than just swapping values.
         */
        protected ListBean(Parcel in) {
            ApplyId = in.readInt();
            AttachmentTypeId = in.readInt();
            AttachmentType = in.readString();
            CheckResult = in.readString();
            CheckResultId = in.readInt();
            Reason = in.readString();
            Content = in.readString();
        }

        public int getApplyId() {
            return ApplyId;
        }

        public String getAttachmentType() {
            return AttachmentType;
        }

        public int getAttachmentTypeId() {
            return AttachmentTypeId;
        }

        public String getCheckResult() {
            return CheckResult;
        }

        public int getCheckResultId() {
            return CheckResultId;
        }

        public String getContent() {
            return Content;
        }

        public String getReason() {
            return Reason;
        }

        public void setApplyId(int ApplyId) {
            this.ApplyId = ApplyId;
        }

        public void setAttachmentType(String AttachmentType) {
            this.AttachmentType = AttachmentType;
        }

        public void setAttachmentTypeId(int AttachmentTypeId) {
            this.AttachmentTypeId = AttachmentTypeId;
        }

        public void setCheckResult(String CheckResult) {
            this.CheckResult = CheckResult;
        }

        public void setCheckResultId(int CheckResultId) {
            this.CheckResultId = CheckResultId;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public void setReason(String Reason) {
            this.Reason = Reason;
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ApplyId);
            dest.writeInt(AttachmentTypeId);
            dest.writeString(AttachmentType);
            dest.writeString(CheckResult);
            dest.writeInt(CheckResultId);
            dest.writeString(Reason);
            dest.writeString(Content);
        }
    }
}
