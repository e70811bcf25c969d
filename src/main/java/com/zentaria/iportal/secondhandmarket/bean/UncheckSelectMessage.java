/*
 * Serializable carrier of flag and message strings and a list of label and value options, each
 * with its own private checked flag. The outer object only stores and returns the list; selection
 * state lives in each item.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分类信息
 */
public class UncheckSelectMessage implements Serializable {
    private String DialogType;
    private String IsOK;
    private String Msg;
    private String ServerIP;
    private List<SelectItem> List;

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

    public List<SelectItem> getList() {
        return List;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public void setList(List<SelectItem> List) {
        this.List = List;
    }

    public static class SelectItem implements Serializable {
        /**
         * Starts false and changes only through setChecked. Together, isChecked and setChecked
         * form a boolean bean property named checked, and the flag is kept when the item is
         * serialized.
         */
        private boolean checked = false;
        private String label;
        private String value;

        /**
         * Unlike LabelValue, these getters return null when label or value is unset, so callers
         * that need a string must handle null.
         */
        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
