/*
 * Serializable record of six strings with plain accessors: company and user names, a dialog type,
 * an IsOK value, a message and a server IP. IsOK is text, not a boolean, so checks must compare
 * strings. Like FirePromotionItem it declares no serialVersionUID, so changing its fields changes
 * the derived one.
 */
package com.zentaria.iportal.safe.bean;

import java.io.Serializable;

public class NDAMenufacturerResult implements Serializable {
    private String CompanyName;
    private String DialogType;
    private String IsOK;
    private String Msg;
    private String ServerIP;
    private String UserName;

    public String getCompanyName() {
        return this.CompanyName;
    }

    public String getDialogType() {
        return this.DialogType;
    }

    public String getIsOK() {
        return this.IsOK;
    }

    public String getMsg() {
        return this.Msg;
    }

    public String getServerIP() {
        return this.ServerIP;
    }

    public String getUserName() {
        return this.UserName;
    }

    public void setCompanyName(String str) {
        this.CompanyName = str;
    }

    public void setDialogType(String str) {
        this.DialogType = str;
    }

    public void setIsOK(String str) {
        this.IsOK = str;
    }

    public void setMsg(String str) {
        this.Msg = str;
    }

    public void setServerIP(String str) {
        this.ServerIP = str;
    }

    public void setUserName(String str) {
        this.UserName = str;
    }
}
