/*
 * Holds an upload reply: the same four status strings as the other reply beans, plus a PicId
 * string. Every field is null until its setter is called.
 */
package com.zentaria.iportal.bean;

public class HrmEmpUploadInfoImg extends CommonResult{

    private String IsOK;
    private String DialogType;
    private String ServerIP;
    private String Msg;
    /**
     * A single string with no list, null until setPicId is called.
     */
    private String PicId;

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
     * Replaces the parent accessor, so a CommonResult reference to this object returns the Msg
     * stored here.
     */
    @Override
    public String getMsg() {
        return Msg;
    }

    @Override
    public void setMsg(String Msg) {
        this.Msg = Msg;
    }


    public String getPicId() {
        return PicId;
    }

    public void setPicId(String PicId) {
        this.PicId = PicId;
    }
}
