/*
 * Holds a response carrying a dialog type, a server address and a count. Num is stored as a
 * String, so a caller that wants an int must parse it and handle null or non-numeric text itself.
 */
package com.zentaria.iportal.secondhandmarket.message.bean;

import com.zentaria.iportal.bean.CommonResult;

public class GetFriendApplyNum extends CommonResult {

    /**
     * DialogType : string
     * Num : string
     * ServerIP : string
     */

    private String DialogType;
    private String Num;
    private String ServerIP;

    public String getDialogType() {
        return DialogType;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String Num) {
        this.Num = Num;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }
}
