/*
 * Holds one licence-list reply: four status strings, a message and a list of licence items, each
 * item a flat set of string fields with plain accessors. Nothing is computed; each getter returns
 * the field as last set and each setter overwrites it. The outer fields stay null until set, while
 * every ListBean field starts as an empty string, except IsEditable, which starts as "1".
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * Extends CommonResult, so an instance can be passed wherever a CommonResult is expected; the
 * getMsg and setMsg below replace the parent's versions.
 */
public class HrmEmpGetLicenceInfo extends CommonResult{


    private String IsOK;
    private String DialogType;
    private String ServerIP;
    private String Msg;
    /**
     * The field named List does not clash with the type java.util.List, because Java keeps type
     * names and variable names apart; inside this class List<ListBean> still means the interface.
     * It stays null until setList is called, so code that iterates it must check for null first.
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
     * Overrides the parent accessor to return this class's own Msg field, so a caller holding a
     * CommonResult reference reads the value set here rather than anything the parent keeps.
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

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show through getList.
     */
    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * Static nested class, so items are created without an enclosing instance, e.g. new
     * HrmEmpGetLicenceInfo.ListBean().
     */
    public static class ListBean {

        /**
         * Empty-string defaults mean that a new item, or one whose setters were never called,
         * returns "" rather than null from each getter; a setter passed null still replaces the
         * default with null.
         */
        private String Id= "";
        private String LicenceType = "";
        private String LicenceTypeId = "";
        private String LicenceName = "";
        private String LicenceNameId = "";
        private String AuthorizeOrg = "";
        private String AuthorizeOrgId = "";
        private String LicenceNo = "";
        private String LicenceUrl = "";
        private String EffectDate = "";
        private String InvalidDate = "";
        private String Status = "";
        private String StatusColor = "";
        private String ImgTemPath = "";
        private String LicenceUrlShow = "";
        /**
         * Unlike the other item fields, this one starts as "1", so an item built without calling
         * setIsEditable reports "1".
         */
        private String IsEditable = "1";

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getLicenceType() {
            return LicenceType;
        }

        public void setLicenceType(String LicenceType) {
            this.LicenceType = LicenceType;
        }

        public String getLicenceTypeId() {
            return LicenceTypeId;
        }

        public void setLicenceTypeId(String LicenceTypeId) {
            this.LicenceTypeId = LicenceTypeId;
        }

        public String getLicenceName() {
            return LicenceName;
        }

        public void setLicenceName(String LicenceName) {
            this.LicenceName = LicenceName;
        }

        public String getLicenceNameId() {
            return LicenceNameId;
        }

        public void setLicenceNameId(String LicenceNameId) {
            this.LicenceNameId = LicenceNameId;
        }

        public String getAuthorizeOrg() {
            return AuthorizeOrg;
        }

        public void setAuthorizeOrg(String AuthorizeOrg) {
            this.AuthorizeOrg = AuthorizeOrg;
        }

        public String getAuthorizeOrgId() {
            return AuthorizeOrgId;
        }

        public void setAuthorizeOrgId(String AuthorizeOrgId) {
            this.AuthorizeOrgId = AuthorizeOrgId;
        }

        public String getLicenceNo() {
            return LicenceNo;
        }

        public void setLicenceNo(String LicenceNo) {
            this.LicenceNo = LicenceNo;
        }

        public String getLicenceUrl() {
            return LicenceUrl;
        }

        public void setLicenceUrl(String LicenceUrl) {
            this.LicenceUrl = LicenceUrl;
        }

        public String getEffectDate() {
            return EffectDate;
        }

        public void setEffectDate(String EffectDate) {
            this.EffectDate = EffectDate;
        }

        public String getInvalidDate() {
            return InvalidDate;
        }

        public void setInvalidDate(String InvalidDate) {
            this.InvalidDate = InvalidDate;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getStatusColor() {
            return StatusColor;
        }

        public void setStatusColor(String StatusColor) {
            this.StatusColor = StatusColor;
        }

        public String getImgTemPath() {
            return ImgTemPath;
        }

        public void setImgTemPath(String ImgTemPath) {
            this.ImgTemPath = ImgTemPath;
        }

        public String getLicenceUrlShow() {
            return LicenceUrlShow;
        }

        public void setLicenceUrlShow(String LicenceUrlShow) {
            this.LicenceUrlShow = LicenceUrlShow;
        }

        public String getIsEditable() {
            return IsEditable;
        }

        public void setIsEditable(String IsEditable) {
            this.IsEditable = IsEditable;
        }
    }
}
