/*
 * Holds a response with status strings and a list of rows, each an hour-type label with a
 * whole-number hour count. The class and its rows implement Serializable.
 */
package com.zentaria.iportal.bean.xiaoxiao;

import java.io.Serializable;
import java.util.List;

public class NianXiuJiaLastBean implements Serializable {

    private String DialogType;
    private String IsOK;
    private String Msg;
    private String ServerIP;
    private List<ListBean> List;

    public String getDialogType() {
        return DialogType;
    }

    public String getIsOK() {
        return IsOK;
    }

    public List<ListBean> getList() {
        return List;
    }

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

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    /**
     * Rows must stay Serializable, or serializing the outer object throws
     * NotSerializableException.
     */
    public static class ListBean implements Serializable {

        private String LeaveHourType;
        /**
         * Unlike most values in these beans, this is an int. An unset row reads 0 and cannot be
         * told apart from a row that holds 0, and fractional hours cannot be stored.
         */
        private int LeaveHours;

        public String getLeaveHourType() {
            return LeaveHourType;
        }

        public int getLeaveHours() {
            return LeaveHours;
        }

        public void setLeaveHourType(String LeaveHourType) {
            this.LeaveHourType = LeaveHourType;
        }

        public void setLeaveHours(int LeaveHours) {
            this.LeaveHours = LeaveHours;
        }
    }
}
