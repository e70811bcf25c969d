/*
 * Serializable carrier of flag and message strings plus two lists of selectable options. Each
 * option type holds an id, a text and a public checked flag. Options start unchecked, and the
 * class never changes the flag itself, so selection state lives with whoever writes isChecked.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import java.io.Serializable;
import java.util.List;

public class TypeSelectBean implements Serializable {

    private String DialogType;
    private String IsOK;
    /**
     * Java keeps type and variable names apart, so naming a field List does not stop List from
     * naming the type in the next declaration.
     */
    private List<ListBean> List;
    private List<List2Bean> List2;
    private String Msg;
    private String ServerIP;

    public String getDialogType() {
        return DialogType;
    }

    public String getIsOK() {
        return IsOK;
    }

    public List<ListBean> getList() {
        return List;
    }

    public List<List2Bean> getList2() {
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

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public void setList2(List<List2Bean> List2) {
        this.List2 = List2;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public static class ListBean implements Serializable{

        private String CodeDesc1;
        private String Id;
        /**
         * Public, with no accessors, and false by default. It is not transient, so a serialized
         * option carries its current checked state with it.
         */
        public boolean isChecked = false;

        public String getCodeDesc1() {
            return CodeDesc1;
        }

        public String getId() {
            return Id;
        }

        public void setCodeDesc1(String CodeDesc1) {
            this.CodeDesc1 = CodeDesc1;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

    }

    /**
     * Same shape as ListBean with different field names. The two option lists are independent, so
     * checking an entry in one leaves the other untouched.
     */
    public static class List2Bean implements Serializable{

        private String TypeId;
        private String TypeName;
        public boolean isChecked = false;

        public String getTypeId() {
            return TypeId;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeId(String TypeId) {
            this.TypeId = TypeId;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }
    }
}
