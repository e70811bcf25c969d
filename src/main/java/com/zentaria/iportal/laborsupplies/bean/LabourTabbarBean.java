/*
 * Serializable response holding a status string, message, company id and a list of
 * LabourTabbarItem, each of which carries one menu name. The getters return the stored references.
 */
package com.zentaria.iportal.laborsupplies.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of LabourProtection-GetLabourTabbar: the company and the two bottom tab names (AtyLaborSupplies).
 */
public class LabourTabbarBean implements Serializable {

    /**
     * The status is text, not a boolean.
     */
    private String isOk;
    private String msg;
    private String companyId;
    private List<LabourTabbarItem> list;

    public String getIsOk() {
        return isOk;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public List<LabourTabbarItem> getList() {
        return list;
    }

    public void setList(List<LabourTabbarItem> list) {
        this.list = list;
    }

    /**
     * Static nested class, so items can be created and serialized without an outer instance.
     */
    public static class LabourTabbarItem implements Serializable {

        private String menuName;

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }
    }
}

