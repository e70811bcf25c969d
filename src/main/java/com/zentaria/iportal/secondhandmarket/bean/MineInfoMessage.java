/*
 * Serializable carrier of flag and message strings, a list of rectangle-like bounds entries and a
 * second list of unspecified element type. Every getter returns its field as stored, so any value
 * never set reads back as null. Each setter stores its argument without checks or copying. Java
 * serialization of the whole object succeeds only if the runtime lists and their elements are
 * serializable too.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */
public class MineInfoMessage implements Serializable {

    private String DialogType;
    private String IsOK;
    private String Isadmin;
    /**
     * The field is named List, like its type. Java keeps type and variable names apart, so the
     * declarations below still read List as java.util.List. The setter keeps the caller's list
     * itself, so later changes to that list show through here.
     */
    private List<BoundsItem> List;
    /**
     * The element type is an open wildcard, so readers get Object elements and must cast them, and
     * the setter accepts a list of any element type.
     */
    private List<?> List2;
    private String Msg;
    private String ServerIP;

    public String getDialogType() {
        return DialogType;
    }

    public String getIsOK() {
        return IsOK;
    }

    public String getIsadmin() {
        return Isadmin;
    }

    public List<BoundsItem> getList() {
        return List;
    }

    public List<?> getList2() {
        return List2;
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

    public void setIsadmin(String Isadmin) {
        this.Isadmin = Isadmin;
    }

    public void setList(List<BoundsItem> List) {
        this.List = List;
    }

    public void setList2(List<?> List2) {
        this.List2 = List2;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    /**
     * Four int edges with no check between them, so left may exceed right or top may exceed
     * bottom. Each edge reads 0 until set.
     */
    public static class BoundsItem implements Serializable {

        private int bottom;
        private int left;
        private int right;
        private int top;

        public int getBottom() {
            return bottom;
        }

        public int getLeft() {
            return left;
        }

        public int getRight() {
            return right;
        }

        public int getTop() {
            return top;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public void setTop(int top) {
            this.top = top;
        }
    }
}
