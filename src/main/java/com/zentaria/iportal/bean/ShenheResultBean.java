/*
 * Holds status, server and dialog fields, a phone number, tip, message, ids and a result text,
 * plus a list of ListBean items. Several getters turn null into an empty string, while the rest
 * return the raw field. Each item can be written to an Android Parcel by writeToParcel and rebuilt
 * through CREATOR, and both sides use one fixed field order.
 */
package com.zentaria.iportal.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ShenheResultBean implements Serializable {

    private String IsOK;
    private String ServerIP;
    private String DialogType;
    private String PhoneNo;
    private String Tip;
    private String Msg;
    private String Id;
    private String CheckResultId;
    private String CheckResult;
    /**
     * Field named like java.util.List; the nested type is spelled in full as
     * ShenheResultBean.ListBean, and Java keeps type and variable names apart.
     */
    private List<ShenheResultBean.ListBean> List;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public String getDialogType() {
        return DialogType;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    /**
     * The PhoneNo, Tip, Id, CheckResultId and CheckResult getters return "" when the field is
     * null. IsOK, ServerIP, DialogType, Msg and List come back as stored, possibly null.
     */
    public String getPhoneNo() {
        return PhoneNo == null ? "" : PhoneNo;
    }

    public void setPhoneNo(String PhoneNo) {
        this.PhoneNo = PhoneNo;
    }

    public String getTip() {
        return Tip == null ? "" : Tip;
    }

    public void setTip(String Tip) {
        this.Tip = Tip;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getId() {
        return Id == null ? "" : Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getCheckResultId() {
        return CheckResultId == null ? "" : CheckResultId;
    }

    public void setCheckResultId(String CheckResultId) {
        this.CheckResultId = CheckResultId;
    }

    public String getCheckResult() {
        return CheckResult == null ? "" : CheckResult;
    }

    public void setCheckResult(String CheckResult) {
        this.CheckResult = CheckResult;
    }

    public List<ShenheResultBean.ListBean> getList() {
        return List;
    }

    public void setList(List<ShenheResultBean.ListBean> List) {
        this.List = List;
    }

    /**
     * Parcelable item; its Parcel form is built by writeToParcel and read back by the protected
     * constructor, which CREATOR calls.
     */
    public static class ListBean implements Parcelable{

        private String Content;
        private String Reason;
        private String CheckResult;
        private String LeaveKey;
        private String ApplyType;
        private String AttachmentType;
        private String CheckResultId;
        private String AttachmentTypeId;

        /**
         * Android looks up a public static final field with exactly the name CREATOR to rebuild
         * items. createFromParcel hands the parcel to the constructor, and newArray returns an
         * array of the given size filled with nulls.
         */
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
        /**
         * Declared after CREATOR but still parcelled; only Id is left out of writeToParcel.
         */
        private String HospitalType;
        private String HospitalTypeName;
        private String Id;

        // Id is not part of the parcel
        protected ListBean(Parcel in) {
            // Reads strings in exactly the order writeToParcel writes them. A Parcel holds no
            // field names, so a swap or an extra read on one side moves every later value into the
            // wrong field.
            LeaveKey = in.readString();
            ApplyType = in.readString();
            AttachmentType = in.readString();
            CheckResultId = in.readString();
            CheckResult = in.readString();
            Reason = in.readString();
            Content = in.readString();
            HospitalType = in.readString();
            HospitalTypeName = in.readString();

            // Read last because it is written last; a new field must take the same position in
            // both methods.
            AttachmentTypeId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel.writeString accepts null and readString gives null back, so a null field
            // stays null after the round trip.
            dest.writeString(LeaveKey);
            dest.writeString(ApplyType);
            dest.writeString(AttachmentType);
            dest.writeString(CheckResultId);
            dest.writeString(CheckResult);
            dest.writeString(Reason);
            dest.writeString(Content);
            dest.writeString(HospitalType);
            dest.writeString(HospitalTypeName);

            dest.writeString(AttachmentTypeId);
        }

        @Override
        public int describeContents() {
            // 0 says the parcel holds no file descriptors; only strings are written.
            return 0;
        }

        /**
         * Returns "" when Id is null. That is always the case for an item rebuilt from a Parcel,
         * until setId is called.
         */
        public String getId() {
            return Id == null ? "" : Id;
        }

        public void setId(String id) {
            Id = id;
        }

        /**
         * The HospitalType, HospitalTypeName and AttachmentTypeId getters turn null into ""; the
         * remaining item getters return the field as it is.
         */
        public String getHospitalType() {
            return HospitalType == null ? "" : HospitalType;
        }

        public void setHospitalType(String hospitalType) {
            HospitalType = hospitalType;
        }

        public String getHospitalTypeName() {
            return HospitalTypeName == null ? "" : HospitalTypeName;
        }

        public void setHospitalTypeName(String hospitalTypeName) {
            HospitalTypeName = hospitalTypeName;
        }

        public String getAttachmentTypeId() {
            return AttachmentTypeId == null ? "" : AttachmentTypeId;
        }

        public void setAttachmentTypeId(String attachmentTypeId) {
            AttachmentTypeId = attachmentTypeId;
        }


        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getReason() {
            return Reason;
        }

        public void setReason(String Reason) {
            this.Reason = Reason;
        }

        /**
         * Unlike the outer class's getter of the same name, this one returns null as it is.
         */
        public String getCheckResult() {
            return CheckResult;
        }

        public void setCheckResult(String CheckResult) {
            this.CheckResult = CheckResult;
        }

        public String getLeaveKey() {
            return LeaveKey;
        }

        public void setLeaveKey(String LeaveKey) {
            this.LeaveKey = LeaveKey;
        }

        public String getApplyType() {
            return ApplyType;
        }

        public void setApplyType(String ApplyType) {
            this.ApplyType = ApplyType;
        }

        public String getCheckResultId() {
            return CheckResultId;
        }

        public void setCheckResultId(String CheckResultId) {
            this.CheckResultId = CheckResultId;
        }

        public String getAttachmentType() {
            return AttachmentType;
        }

        public void setAttachmentType(String AttachmentType) {
            this.AttachmentType = AttachmentType;
        }
    }
}
