/*
 * Holds a configuration result: status, message, dialog type, server address and ImgCnt. getMsg
 * and setMsg override the CommonResult ones so that base-type callers read this class's Msg.
 */
package com.zentaria.iportal.bean.pocketManager;

import com.zentaria.iportal.bean.CommonResult;

public class CustGetSubmitCfgBean extends CommonResult {
    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;
    private String ImgCnt;

    public String getDialogType() {
        return DialogType;
    }

    /**
     * ImgCnt is kept as a string, so callers that need a number must parse it and deal with null
     * or non-numeric text themselves.
     */
    public String getImgCnt() {
        return ImgCnt;
    }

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

    public void setImgCnt(String ImgCnt) {
        this.ImgCnt = ImgCnt;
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
