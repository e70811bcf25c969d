/*
 * Holds one entry as an item string and a sid string, plus a select flag that starts false on
 * every new instance. No accessor validates or derives anything.
 */
package com.zentaria.iportal.repair.bean;

import java.io.Serializable;

/**
 * 维修类型
 */
public class RepairTypeDetail implements Serializable {

    private String item;

    private String sid;

    /**
     * 是否处于选中状态
     */
    private boolean select = false;

    public String getItem() {
        return item;
    }

    public String getSid() {
        return sid;
    }

    public boolean isSelect() {
        return select;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
