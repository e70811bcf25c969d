/*
 * Holds a list of hospital types together with a status flag, a message, a server IP and a dialog
 * type. Each ListBean gives a type id, a type name and a tip. It repeats the envelope of
 * HomeXuanfuBean, also without Serializable, and its only null handling is in getTip.
 */
package com.zentaria.iportal.bean;

public class HospitalMessage {

    private String IsOK;
    private String Msg;
    private String ServerIP;
    private String DialogType;
    private java.util.List<ListBean> List;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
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

    public java.util.List<ListBean> getList() {
        return List;
    }

    public void setList(java.util.List<ListBean> List) {
        this.List = List;
    }

    public static class ListBean {

        private String HospitalTypeId;
        /**
         * Type id and name are both strings; the id is never parsed, so matching on it is a text
         * comparison.
         */
        private String HospitalType;
        private String Tip;

        public String getHospitalTypeId() {
            return HospitalTypeId;
        }

        public void setHospitalTypeId(String HospitalTypeId) {
            this.HospitalTypeId = HospitalTypeId;
        }

        public String getHospitalType() {
            return HospitalType;
        }

        public void setHospitalType(String HospitalType) {
            this.HospitalType = HospitalType;
        }

        public String getTip() {
            // Yields an empty string for null, so callers can show or test the tip directly. A tip
            // that was never set reads as an empty string, while an unset HospitalType reads as
            // null.
            return Tip==null?"":Tip;
        }

        public void setTip(String Tip) {
            this.Tip = Tip;
        }
    }
}
