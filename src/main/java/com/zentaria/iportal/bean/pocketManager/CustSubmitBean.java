/*
 * Holds a result with status, message, dialog type and server address. Its fields and overrides
 * are the same as those of CustFeedbackBean.
 */
package com.zentaria.iportal.bean.pocketManager;

import com.zentaria.iportal.bean.CommonResult;

public class CustSubmitBean extends CommonResult {
    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;

    public String getDialogType() {
        return DialogType;
    }

    public String getIsOK() {
        return IsOK;
    }

    /**
     * Overrides the CommonResult getter, so a caller holding the base type reads this class's
     * private Msg.
     */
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
