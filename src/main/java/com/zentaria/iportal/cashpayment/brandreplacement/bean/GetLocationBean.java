/*
 * Holds a reply made of four status strings (isOK, msg, dialogType and serverIP) plus a list of id
 * and location pairs. It only stores and returns values, with no checks or conversion. The outer
 * class and its entry type are both Serializable.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.bean;

import java.io.Serializable;
import java.util.List;

public class GetLocationBean implements Serializable{

    private String isOK;
    private String msg;
    private String dialogType;
    private String serverIP;
    /**
     * Stays null until setList is called, so readers should check for null as well as for an empty
     * list.
     */
    private List<ListDTO> list;

    public String getIsOK() {
        return isOK;
    }

    public String getMsg() {
        return msg;
    }

    public String getDialogType() {
        return dialogType;
    }

    public String getServerIP() {
        return serverIP;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * One list entry: an id string paired with a location string, both null until their setters
     * run.
     */
    public static class ListDTO implements Serializable {

        private String id;
        private String location;

        public String getId() {
            return id;
        }

        public String getLocation() {
            return location;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }
}
