package com.zentaria.iportal.bean.pocketManager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * imgStr, cfgId, question and funcs all cross a Parcel, so a copy rebuilt from a Parcel keeps
 * every field.
 */
public class H5PicBean implements Parcelable {

    private String imgStr;
    private String cfgId;
    private String question;
    private String funcs;

    /**
     * The reads match the writes in writeToParcel, in order. Any field added to the Parcel must
     * go into both, in the same position.
     */
    protected H5PicBean(Parcel in) {
        imgStr = in.readString();
        cfgId = in.readString();
        question = in.readString();
        funcs = in.readString();
    }

    /**
     * Each getter maps null to an empty string, so callers never receive null from this class.
     */
    public String getCfgId() {
        return cfgId == null ? "" : cfgId;
    }

    public String getFuncs() {
        return funcs == null ? "" : funcs;
    }

    public String getImgStr() {
        return imgStr == null ? "" : imgStr;
    }

    public String getQuestion() {
        return question == null ? "" : question;
    }

    public void setCfgId(String cfgId) {
        this.cfgId = cfgId;
    }

    public void setFuncs(String funcs) {
        this.funcs = funcs;
    }

    public void setImgStr(String imgStr) {
        this.imgStr = imgStr;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgStr);
        dest.writeString(cfgId);
        dest.writeString(question);
        dest.writeString(funcs);
    }

    public static final Creator<H5PicBean> CREATOR = new Creator<H5PicBean>() {
        @Override
        public H5PicBean createFromParcel(Parcel in) {
            return new H5PicBean(in);
        }

        @Override
        public H5PicBean[] newArray(int size) {
            return new H5PicBean[size];
        }
    };
}
