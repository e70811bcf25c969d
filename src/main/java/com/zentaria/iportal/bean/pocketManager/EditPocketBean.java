/*
 * Holds TitleFmt, Title, ArgsFmt, Parms, MenuId, ShowType and Icon alongside the usual status,
 * message, dialog and server strings. It does not extend CommonResult, so its getMsg is a plain
 * getter, not an override, and it is neither Serializable nor Parcelable.
 */
package com.zentaria.iportal.bean.pocketManager;

public class EditPocketBean {
    /**
     * TitleFmt and Title, like ArgsFmt and Parms, are separate fields, and nothing here derives
     * one from the other.
     */
    private String TitleFmt;
    private String Parms;
    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;
    private String MenuId;
    private String ShowType;
    private String Title;
    private String Icon;
    private String ArgsFmt;

    public String getArgsFmt() {
        return ArgsFmt;
    }

    public String getDialogType() {
        return DialogType;
    }

    public String getIcon() {
        return Icon;
    }

    /**
     * Every getter in this class returns its field as stored, so any of them may be null when the
     * source left that field out.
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

    public String getParms() {
        return Parms;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public String getShowType() {
        return ShowType;
    }

    public String getTitle() {
        return Title;
    }

    public String getTitleFmt() {
        return TitleFmt;
    }

    public void setArgsFmt(String ArgsFmt) {
        this.ArgsFmt = ArgsFmt;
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

    public void setParms(String Parms) {
        this.Parms = Parms;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public void setShowType(String ShowType) {
        this.ShowType = ShowType;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setTitleFmt(String TitleFmt) {
        this.TitleFmt = TitleFmt;
    }
}
