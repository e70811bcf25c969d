/*
 * Carries a reply status, a message and a list of notices. Each notice holds its id, its text, the
 * author's employee number and two name forms, and a time stamp kept as text. The nested ListBean
 * is static and Serializable like the outer class, so a whole reply serializes in one piece. No
 * accessor validates, parses or copies its value.
 */
package com.zentaria.ichat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Group notice reply (框架-Muc-getMucNotice).
 */
public class MucNotice implements Serializable {
    private String IsOK;
    private String Msg;
    private List<MucNotice.ListBean> List;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String isOK) {
        this.IsOK = isOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    public List<MucNotice.ListBean> getList() {
        return List;
    }

    public void setList(List<MucNotice.ListBean> list) {
        this.List = list;
    }

    /**
     * One notice.
     */
    public static class ListBean implements Serializable {
        /**
         * The identifier is a String, so two ids are compared with equals, not ==.
         */
        private String NoticeId;
        private String NoticeInfo;
        private String EmpNo;
        private String EmpName;
        private String EnName;
        /**
         * Time stamp kept as unparsed text; here it compares only as a String, not as a time.
         */
        private String AddDt;

        public String getNoticeId() {
            return NoticeId;
        }

        public void setNoticeId(String noticeId) {
            this.NoticeId = noticeId;
        }

        public String getNoticeInfo() {
            return NoticeInfo;
        }

        public void setNoticeInfo(String noticeInfo) {
            this.NoticeInfo = noticeInfo;
        }

        public String getEmpNo() {
            return EmpNo;
        }

        public void setEmpNo(String empNo) {
            this.EmpNo = empNo;
        }

        public String getEmpName() {
            return EmpName;
        }

        public void setEmpName(String empName) {
            this.EmpName = empName;
        }

        public String getEnName() {
            return EnName;
        }

        public void setEnName(String enName) {
            this.EnName = enName;
        }

        public String getAddDt() {
            return AddDt;
        }

        public void setAddDt(String addDt) {
            this.AddDt = addDt;
        }
    }
}
