// Stand-in for the Tencent Cloud OCR SDK (com.tencent.cloud.huiyansdkocr), which no registry serves. Login needs
// the online service and a licence: it always fails here, so nothing is recognised.
package com.tencent.cloud.huiyansdkocr.net.resultmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class EXIDCardResult implements Parcelable {
    public String name;
    public String sex;
    public String nation;
    public String birth;
    public String address;
    public String cardNum;
    public String frontFullImageSrc;
    public String frontMultiWarning;
    public String office;
    public String validDate;
    public String backFullImageSrc;
    public String backWarning;
    public String backMultiWarning;

    public EXIDCardResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[] { name, sex, nation, birth, address, cardNum, frontFullImageSrc,
                frontMultiWarning, office, validDate, backFullImageSrc, backWarning, backMultiWarning });
    }

    public static final Creator<EXIDCardResult> CREATOR = new Creator<EXIDCardResult>() {
        @Override
        public EXIDCardResult createFromParcel(Parcel in) {
            String[] v = in.createStringArray();
            EXIDCardResult r = new EXIDCardResult();
            r.name = v[0]; r.sex = v[1]; r.nation = v[2]; r.birth = v[3]; r.address = v[4]; r.cardNum = v[5];
            r.frontFullImageSrc = v[6]; r.frontMultiWarning = v[7]; r.office = v[8]; r.validDate = v[9];
            r.backFullImageSrc = v[10]; r.backWarning = v[11]; r.backMultiWarning = v[12];
            return r;
        }

        @Override
        public EXIDCardResult[] newArray(int size) {
            return new EXIDCardResult[size];
        }
    };
}
