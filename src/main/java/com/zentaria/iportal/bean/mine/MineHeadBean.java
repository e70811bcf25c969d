/*
 * Holds a response with an IsOK string, a Msg string and a list of ListBean records, each record a
 * set of string fields with nothing computed from them. Unlike SafeBean and SelectTypeBean it has
 * no ServerIP or DialogType fields, so code that reads those cannot use this class. All getters
 * return stored values unchanged, including null when a setter was never called.
 */
package com.zentaria.iportal.bean.mine;

import java.util.List;

public class MineHeadBean {
    private String IsOK;
    private String Msg;
    private List<ListBean> List;

    public String getIsOK() {
        return IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    /**
     * Returns the stored list reference itself, so changes made through it affect this bean; it is
     * null until setList is called.
     */
    public List<ListBean> getList() {
        return List;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * Five of the value fields, TelPhone, WorkPosition, FactoryLiveAddress, ShoeCabinet and Mail,
     * each have a Show-prefixed partner, while DeptName and EmpNo have none. Each pair is two
     * independent strings, so setting a value never updates its partner and nothing here checks
     * that they agree.
     */
    public static class ListBean {
        private String DeptName;
        private String TelPhone;
        private String WorkPosition;
        private String FactoryLiveAddress;
        private String ShoeCabinet;
        private String Mail;
        private String EmpNo;
        /**
         * The Show fields are strings, not booleans, so whatever text arrives is kept and callers
         * must compare against the exact value they expect.
         */
        private String ShowTelPhone;
        private String ShowWorkPosition;
        private String ShowFactoryLiveAddress;
        private String ShowShoeCabinet;
        private String ShowMail;

        public String getDeptName() {
            return DeptName;
        }

        public String getTelPhone() {
            return TelPhone;
        }

        public String getWorkPosition() {
            return WorkPosition;
        }

        public String getFactoryLiveAddress() {
            return FactoryLiveAddress;
        }

        public String getShoeCabinet() {
            return ShoeCabinet;
        }

        public String getMail() {
            return Mail;
        }

        public String getEmpNo() {
            return EmpNo;
        }

        public String getShowTelPhone() {
            return ShowTelPhone;
        }

        public String getShowWorkPosition() {
            return ShowWorkPosition;
        }

        public String getShowFactoryLiveAddress() {
            return ShowFactoryLiveAddress;
        }

        public String getShowShoeCabinet() {
            return ShowShoeCabinet;
        }

        public String getShowMail() {
            return ShowMail;
        }

        public void setDeptName(String DeptName) {
            this.DeptName = DeptName;
        }

        public void setTelPhone(String TelPhone) {
            this.TelPhone = TelPhone;
        }

        public void setWorkPosition(String WorkPosition) {
            this.WorkPosition = WorkPosition;
        }

        public void setFactoryLiveAddress(String FactoryLiveAddress) {
            this.FactoryLiveAddress = FactoryLiveAddress;
        }

        public void setShoeCabinet(String ShoeCabinet) {
            this.ShoeCabinet = ShoeCabinet;
        }

        public void setMail(String Mail) {
            this.Mail = Mail;
        }

        public void setEmpNo(String EmpNo) {
            this.EmpNo = EmpNo;
        }

        public void setShowTelPhone(String ShowTelPhone) {
            this.ShowTelPhone = ShowTelPhone;
        }

        public void setShowWorkPosition(String ShowWorkPosition) {
            this.ShowWorkPosition = ShowWorkPosition;
        }

        public void setShowFactoryLiveAddress(String ShowFactoryLiveAddress) {
            this.ShowFactoryLiveAddress = ShowFactoryLiveAddress;
        }

        public void setShowShoeCabinet(String ShowShoeCabinet) {
            this.ShowShoeCabinet = ShowShoeCabinet;
        }

        public void setShowMail(String ShowMail) {
            this.ShowMail = ShowMail;
        }
    }
}
