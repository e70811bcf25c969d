/*
 * Holds a detail result with status, message, dialog type and server address, plus a menu id,
 * title, apply URL, argument string and icon, all as plain strings. It is neither Serializable nor
 * Parcelable and does not extend CommonResult.
 */
package com.zentaria.iportal.bean.pocketManager;

public class MakterDetailBean {
    private String Msg;
    private String IsOK;
    private String DialogType;
    private String ServerIP;
    private String MenuId;
    private String Title;
    private String ApplyUrl;
    private String Args;
    private String Icon;

    /**
     * Returned as stored; nothing here checks the URL's form or joins Args to it.
     */
    public String getApplyUrl() {
        return ApplyUrl;
    }

    public String getArgs() {
        return Args;
    }

    public String getDialogType() {
        return DialogType;
    }

    public String getIcon() {
        return Icon;
    }

    /**
     * IsOK is text, so a status check is a string comparison, and null here means the field was
     * never set.
     */
    public String getIsOK() {
        return IsOK;
    }

    public String getMenuId() {
        return MenuId;
    }

    public String getMsg() {
        return Msg;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public String getTitle() {
        return Title;
    }

    public void setApplyUrl(String ApplyUrl) {
        this.ApplyUrl = ApplyUrl;
    }

    public void setArgs(String Args) {
        this.Args = Args;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setMenuId(String MenuId) {
        this.MenuId = MenuId;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
