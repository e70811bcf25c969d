/*
 * Holds a short result of status, message, dialog type and server address. getMsg and setMsg
 * override the CommonResult ones, so callers holding the base type see this class's Msg.
 */
package com.zentaria.iportal.bean.pocketManager;

import com.zentaria.iportal.bean.CommonResult;

public class CustFeedbackBean extends CommonResult {
    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;

    public String getDialogType() {
        return DialogType;
    }

    /**
     * IsOK is a string, not a boolean, so callers must compare its text and handle null.
     */
    public String getIsOK() {
        return IsOK;
    }

    @Override
    public String getMsg() {
        return Msg;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    @Override
    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }
}
