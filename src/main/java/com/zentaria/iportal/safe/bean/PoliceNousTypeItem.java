/*
 * Wraps a single string and is the element type of PoliceNousType's nousTypeList.
 */
package com.zentaria.iportal.safe.bean;

public class PoliceNousTypeItem {
    private String senseTypeItem;

    public String getSenseTypeItem() {
        return this.senseTypeItem;
    }

    public void setSenseTypeItem(String senseTypeItem) {
        this.senseTypeItem = senseTypeItem;
    }
}
