/*
 * Carries a response with status strings and a list of ListBean rows, each a code, name and unit
 * triple; ChatMsgBean keeps these same rows in its list_daixiu field. The outer class and its rows
 * implement Serializable, so Java serialization can write the whole object, provided the List
 * instance itself is serializable.
 */
package com.zentaria.iportal.bean.xiaoxiao;

import java.io.Serializable;
import java.util.List;

public class DaixiuJiaMessageBean implements Serializable {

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
     * Must stay Serializable: a row that is not would make serializing the outer object throw
     * NotSerializableException. No serialVersionUID is declared, so changing the fields changes
     * the computed one.
     */
    public static class ListBean implements Serializable {

        private String HltCode;
        private String HltName;
        private String HltUnit;

        public String getHltCode() {
            return HltCode;
        }

        public String getHltName() {
            return HltName;
        }

        public String getHltUnit() {
            return HltUnit;
        }

        public void setHltCode(String HltCode) {
            this.HltCode = HltCode;
        }

        public void setHltName(String HltName) {
            this.HltName = HltName;
        }

        public void setHltUnit(String HltUnit) {
            this.HltUnit = HltUnit;
        }
    }
}
