package com.zentaria.iportal.move.bean;

import java.io.Serializable;

/**
 * One work item that a daily log record can be filed under (MobileCard-GetRecordItem).
 */
public class LogItemBean implements Serializable {

    private String id;
    private String itemName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}

