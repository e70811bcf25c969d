/*
 * Adds a dialog type and a server IP, both strings, to the fields CommonResult carries; the
 * setters assign their lowercase parameters to the capitalized fields.
 */
package com.zentaria.iportal.bean;

public class SvcApiUploadBean extends CommonResult {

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
