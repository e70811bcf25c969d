/*
 * Holds one check-event result as plain string fields plus a list of menu entries, with one getter
 * and setter per field and no logic between them. The nested ListDTO carries only a menu id, and
 * instances of it are kept in the list field.
 */
package com.zentaria.iportal.quickstart.bean;

import java.io.Serializable;
import java.util.List;

public class ChkEventBean implements Serializable {
    private String dialogType;
    private String isOK;
    private String msg;
    /**
     * The field is capitalized while its accessors use triggerId, so property-based tools see
     * triggerId and field-based tools see TriggerId.
     */
    private String TriggerId;
    private List<ListDTO> list;

    public String getDialogType() {
        return dialogType;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public String getIsOK() {
        return isOK;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTriggerId() {
        return TriggerId;
    }

    public void setTriggerId(String triggerId) {
        this.TriggerId = triggerId;
    }

    public static class ListDTO implements Serializable {
        private String menuId;

        public String getMenuId() {
            return menuId;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }
    }
}
