/*
 * Holds one speciality-list reply: four status strings, a message and a list of items, each with
 * seven string fields. Getters return what was last set and setters overwrite it. Outer fields
 * start as null, and item fields start as empty strings.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HrmEmpGetSpecialityInfo extends CommonResult{


    private String IsOK;
    private String DialogType;
    private String ServerIP;
    private String Msg;
    /**
     * Named List without clashing with java.util.List, since Java keeps type and variable names
     * apart; it stays null until setList is called.
     */
    private List<ListBean> List;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getDialogType() {
        return DialogType;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }
    /**
     * Overrides the parent accessor, so a CommonResult reference to this object returns this
     * class's own Msg field.
     */
    @Override
    public String getMsg() {
        return Msg;
    }
    @Override
    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * Static nested class that can be built on its own as new HrmEmpGetSpecialityInfo.ListBean().
     */
    public static class ListBean {

        /**
         * Every item field defaults to "", so an unset field reads as empty rather than null; each
         * Id-suffixed field is a separate string from its partner, and setting one leaves the
         * other unchanged.
         */
        private String Id = "";
        private String SpecialityType = "";
        private String SpecialityTypeId = "";
        private String SpecialityRemark = "";
        private String SpecialityRemarkId = "";
        private String SpecialityDesc = "";
        private String SpecialityDescId = "";

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getSpecialityType() {
            return SpecialityType;
        }

        public void setSpecialityType(String SpecialityType) {
            this.SpecialityType = SpecialityType;
        }

        public String getSpecialityTypeId() {
            return SpecialityTypeId;
        }

        public void setSpecialityTypeId(String SpecialityTypeId) {
            this.SpecialityTypeId = SpecialityTypeId;
        }

        public String getSpecialityRemark() {
            return SpecialityRemark;
        }

        public void setSpecialityRemark(String SpecialityRemark) {
            this.SpecialityRemark = SpecialityRemark;
        }

        public String getSpecialityRemarkId() {
            return SpecialityRemarkId;
        }

        public void setSpecialityRemarkId(String SpecialityRemarkId) {
            this.SpecialityRemarkId = SpecialityRemarkId;
        }

        public String getSpecialityDesc() {
            return SpecialityDesc;
        }

        public void setSpecialityDesc(String SpecialityDesc) {
            this.SpecialityDesc = SpecialityDesc;
        }

        public String getSpecialityDescId() {
            return SpecialityDescId;
        }

        public void setSpecialityDescId(String SpecialityDescId) {
            this.SpecialityDescId = SpecialityDescId;
        }
    }
}
