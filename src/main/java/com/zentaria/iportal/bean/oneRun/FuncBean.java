/*
 * Holds five strings, a status, a message, a dialog type, a server address and a Func value, with
 * plain getters and setters. It implements only Serializable, has no Parcel support, and none of
 * its getters replace null, so callers get whatever was set, or null.
 */
package com.zentaria.iportal.bean.oneRun;

import java.io.Serializable;

public class FuncBean implements Serializable {

    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;
    private String Func;

    public String getDialogType() {
        return DialogType;
    }

    public String getFunc() {
        return Func;
    }

    public String getIsOK() {
        return IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setFunc(String Func) {
        this.Func = Func;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }
}
