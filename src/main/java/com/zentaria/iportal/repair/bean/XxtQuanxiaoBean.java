/*
 * Holds a response made of string flags and messages (DialogType, EventType, Icon, IsHaveRight,
 * IsNewXxt, IsOK, Msg, ServerIP) and a list of ListBean entries. Each entry pairs an EmpNo with
 * its own IsHaveRight string. Nothing converts the Is-prefixed strings to booleans, so callers
 * must compare the text themselves. Neither this class nor ListBean implements Serializable, so
 * Java serialization of an instance throws NotSerializableException.
 */
package com.zentaria.iportal.repair.bean;

import java.util.List;

public class XxtQuanxiaoBean {

    private String DialogType;
    private String EventType;
    private String Icon;
    private String IsHaveRight;
    private String IsNewXxt;
    private String IsOK;
    private String Msg;
    private String ServerIP;
    /**
     * The field is named List, the same as the java.util.List type; the compiler tells them apart
     * by context. getList returns exactly the reference that setList stored.
     */
    private List<ListBean> List;

    public String getDialogType() {
        return DialogType;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public String getEventType() {
        return EventType;
    }

    public void setEventType(String EventType) {
        this.EventType = EventType;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public String getIsHaveRight() {
        return IsHaveRight;
    }

    public void setIsHaveRight(String IsHaveRight) {
        this.IsHaveRight = IsHaveRight;
    }

    public String getIsNewXxt() {
        return IsNewXxt;
    }

    public void setIsNewXxt(String IsNewXxt) {
        this.IsNewXxt = IsNewXxt;
    }

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * A static nested class, so entries can be created without an enclosing XxtQuanxiaoBean
     * instance.
     */
    public static class ListBean {

        private String EmpNo;
        private String IsHaveRight;

        public String getEmpNo() {
            return EmpNo;
        }

        public void setEmpNo(String EmpNo) {
            this.EmpNo = EmpNo;
        }

        public String getIsHaveRight() {
            return IsHaveRight;
        }

        public void setIsHaveRight(String IsHaveRight) {
            this.IsHaveRight = IsHaveRight;
        }
    }
}
