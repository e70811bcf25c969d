/*
 * Adds a dialog type and a server IP string to CommonResult; the setters take lower-case parameter
 * names but fill the capitalized fields.
 */
package com.zentaria.iportal.bean;

public class SetFaceSetting extends CommonResult {
    private String DialogType;
    private String ServerIP;

    public String getDialogType() {
        return DialogType;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setDialogType(String dialogType) {
        DialogType = dialogType;
    }

    public void setServerIP(String serverIP) {
        ServerIP = serverIP;
    }
}
