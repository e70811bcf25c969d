/*
 * Carries a dialog type, status, message and server IP, plus a list of items that each hold a work
 * area, a shoebox position and a box area. All accessors read or write fields directly, so unset
 * values come back null.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class ShoesAllBean implements Serializable {

    private String DialogType;
    private String IsOK;
    private String Msg;
    private String ServerIP;
    /**
     * Field named like java.util.List; Java keeps type and variable names apart, so the
     * declaration still compiles.
     */
    private List<ListBean> List;

    public String getDialogType() {
        return DialogType;
    }

    public String getIsOK() {
        return IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public String getServerIP() {
        return ServerIP;
    }

    /**
     * Returns the stored list itself, or null if setList was never called.
     */
    public List<ListBean> getList() {
        return List;
    }

    public void setDialogType(String dialogType) {
        DialogType = dialogType;
    }

    public void setIsOK(String isOK) {
        IsOK = isOK;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setServerIP(String serverIP) {
        ServerIP = serverIP;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getList.
     */
    public void setList(List<ListBean> list) {
        List = list;
    }

    /**
     * Like the outer class, this nested class implements Serializable.
     */
    public static class ListBean implements Serializable {

        private String WorkArea;
        private String ShoeboxPosition;
        private String BoxArea;

        public String getWorkArea() {
            return WorkArea;
        }

        public String getShoeboxPosition() {
            return ShoeboxPosition;
        }

        public String getBoxArea() {
            return BoxArea;
        }

        public void setWorkArea(String workArea) {
            WorkArea = workArea;
        }

        public void setShoeboxPosition(String shoeboxPosition) {
            ShoeboxPosition = shoeboxPosition;
        }

        public void setBoxArea(String boxArea) {
            BoxArea = boxArea;
        }
    }
}
