package com.zentaria.iportal.repair.bean;

import java.io.Serializable;

/**
 * One title/value row of a repair order's people info (list2 of RepairOrderDetail and RepairManageDetail).
 */
public class RepairEmpInfo implements Serializable {

    private String title;
    private String val;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}

