/*
 * Carries a status (IsOK, Msg), display settings (DialogType, Cutoff, Info, ServerIP) and a list
 * of option groups. The element type is GetHumanProductionListBean's ListBeanXX, so each element
 * holds its own sub-options and both beans share that shape. Every member is a plain stored
 * reference that stays null until set.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class GetChooseConditionListBean {
    private String Cutoff;
    private String DialogType;
    private String Info;
    private String IsOK;

    public String getCutoff() {
        return Cutoff;
    }

    public String getDialogType() {
        return DialogType;
    }

    public String getInfo() {
        return Info;
    }

    public String getIsOK() {
        return IsOK;
    }

    public List<GetHumanProductionListBean.ListBeanX.ListBean.ListBeanXX> getList() {
        return List;
    }

    public String getMsg() {
        return Msg;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setCutoff(String Cutoff) {
        this.Cutoff = Cutoff;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setList(List<GetHumanProductionListBean.ListBeanX.ListBean.ListBeanXX> List) {
        this.List = List;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    private String Msg;
    private String ServerIP;
    /**
     * Unlike the lists inside GetHumanProductionListBean.ListBeanX, this one has no initializer,
     * so getList returns null before setList runs.
     */
    private List<GetHumanProductionListBean.ListBeanX.ListBean.ListBeanXX> List;
}
