/*
 * Holds a status pair and a List2 of entries, each pairing an Id and a Txt with separate iOS,
 * Android and Akd language strings. Both the outer class and the entries implement Serializable,
 * so a result whose list holds only List2Bean items can be serialized whole. Every field is
 * public, so callers can read or write it without the accessors, which add no logic of their own.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class GetConfigPara implements Serializable {

    public String IsOK;
    public String Msg;
    public List<List2Bean> List2;

    public String getIsOK() {
        return IsOK;
    }

    public List<List2Bean> getList2() {
        return List2;
    }

    public String getMsg() {
        return Msg;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setList2(List<List2Bean> List2) {
        this.List2 = List2;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * Each field here is public too, and each starts null. Txt is declared last, but getTxt and
     * setTxt treat it like the other four.
     */
    public static class List2Bean implements Serializable {

        public String Id;
        public String IosLanguage;
        public String AndroidLanguage;
        public String AkdLanguage;

        public String getAkdLanguage() {
            return AkdLanguage;
        }

        public String getAndroidLanguage() {
            return AndroidLanguage;
        }

        public String getId() {
            return Id;
        }

        public String getIosLanguage() {
            return IosLanguage;
        }

        public String getTxt() {
            return Txt;
        }

        public void setAkdLanguage(String AkdLanguage) {
            this.AkdLanguage = AkdLanguage;
        }

        public void setAndroidLanguage(String AndroidLanguage) {
            this.AndroidLanguage = AndroidLanguage;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setIosLanguage(String IosLanguage) {
            this.IosLanguage = IosLanguage;
        }

        public void setTxt(String Txt) {
            this.Txt = Txt;
        }

        public String Txt;
    }
}
