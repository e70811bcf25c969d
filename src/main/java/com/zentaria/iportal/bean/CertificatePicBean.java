/*
 * Mutable holder of five Strings (ServerIP, IsOK, DialogType, ImgUrl and Msg) with plain getters
 * and setters. No value is checked, converted or defaulted, so any field that was never set reads
 * back as null. The fields keep their capitalised spelling, and each setter writes its field
 * through this.
 */
package com.zentaria.iportal.bean;

public class CertificatePicBean {

    private String ServerIP;
    private String IsOK;
    private String DialogType;
    private String ImgUrl;
    private String Msg;

    public String getServerIP() {
        return ServerIP;
    }

    public String getIsOK() {
        return IsOK;
    }

    public String getDialogType() {
        return DialogType;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getMsg() {
        return Msg;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

}
