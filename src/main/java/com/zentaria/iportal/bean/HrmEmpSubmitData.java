/*
 * Holds a submit reply made only of four strings, IsOK, DialogType, ServerIP and Msg, each null
 * until its setter runs.
 */
package com.zentaria.iportal.bean;

public class HrmEmpSubmitData extends CommonResult{


    private String IsOK;
    private String DialogType;
    private String ServerIP;
    private String Msg;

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
     * Overrides the parent accessor, so reading the message through a CommonResult reference
     * returns this class's own Msg field.
     */
    @Override
    public String getMsg() {
        return Msg;
    }

    @Override
    public void setMsg(String Msg) {
        this.Msg = Msg;
    }
}
