/*
 * Holds a list-style result: status, message, dialog, server and function strings, plus a
 * two-level list. Each ListBeanX entry has an int id, a check result id and its own list of Key,
 * Value and ValueColor strings. Every class here implements Serializable, and Java serialization
 * needs that for each object reached through the list fields.
 */
package com.zentaria.iportal.bean.oneRun;

import java.io.Serializable;
import java.util.List;

public class ResultListBean implements Serializable {

    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;
    private String Func;
    /**
     * The field shares the name List with its type. Java keeps type names and field names apart,
     * so List<ListBeanX> still means java.util.List.
     */
    private List<ListBeanX> List;

    public String getDialogType() {
        return DialogType;
    }

    public String getFunc() {
        return Func;
    }

    public String getIsOK() {
        return IsOK;
    }

    public List<ListBeanX> getList() {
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

    public void setFunc(String Func) {
        this.Func = Func;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setList(List<ListBeanX> List) {
        this.List = List;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public static class ListBeanX implements Serializable {

        private String CheckResultId;
        private int Id;
        private List<ListBean> List;

        /**
         * Returns an empty string for a missing check result id, so it can be compared without a
         * null check. Id is an int and reads 0 when unset.
         */
        public String getCheckResultId() {
            return CheckResultId==null?"":CheckResultId;
        }

        public int getId() {
            return Id;
        }

        public List<ListBean> getList() {
            return List;
        }

        public void setCheckResultId(String CheckResultId) {
            this.CheckResultId = CheckResultId;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        /**
         * Not the same class as ResultDetailBean.ListBean: each entry here is a Key, a Value and a
         * ValueColor, all kept as strings with no parsing.
         */
        public static class ListBean implements Serializable {

            private String Key;
            private String Value;
            private String ValueColor;

            public String getKey() {
                return Key;
            }

            public String getValue() {
                return Value;
            }

            public String getValueColor() {
                return ValueColor;
            }

            public void setKey(String Key) {
                this.Key = Key;
            }

            public void setValue(String Value) {
                this.Value = Value;
            }

            public void setValueColor(String ValueColor) {
                this.ValueColor = ValueColor;
            }
        }
    }
}
