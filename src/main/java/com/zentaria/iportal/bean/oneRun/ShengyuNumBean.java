/*
 * Holds a result flag, a message and a list of entries, each a BirthDate and a BirthNo kept as raw
 * strings.
 */
package com.zentaria.iportal.bean.oneRun;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, and so is the nested ListBean. An instance therefore serializes whether or not List
 * has entries.
 */
public class ShengyuNumBean implements Serializable {

    private String Msg;
    private String IsOK;
    private List<ListBean> List;

    public String getIsOK() {
        return IsOK;
    }

    /**
     * Returns the stored list reference, which is null until setList is called, so callers that
     * iterate must check for that.
     */
    public List<ListBean> getList() {
        return List;
    }

    public String getMsg() {
        return Msg;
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

    public static class ListBean implements Serializable {

        /**
         * The date is kept as text; nothing here parses it or checks its format.
         */
        private String BirthDate;
        private String BirthNo;

        public String getBirthDate() {
            return BirthDate;
        }

        public String getBirthNo() {
            return BirthNo;
        }

        public void setBirthDate(String BirthDate) {
            this.BirthDate = BirthDate;
        }

        public void setBirthNo(String BirthNo) {
            this.BirthNo = BirthNo;
        }
    }
}
