/*
 * Serializable group inside a DayDetail list: a typeId and typeName, a colorValue string, and a
 * nested list of DayDetailTotalItem entries. The list setter keeps the caller's list itself, so
 * later changes to it show through getList, and an unset list reads as null.
 */
package com.zentaria.iportal.calendar.bean;

import java.io.Serializable;
import java.util.List;

public class DayDetailTotal implements Serializable {
    private String colorValue;
    private List<DayDetailTotalItem> list;
    private String typeId;
    private String typeName;

    public String getColorValue() {
        return this.colorValue;
    }

    public List<DayDetailTotalItem> getList() {
        return this.list;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public void setColorValue(String str) {
        this.colorValue = str;
    }

    public void setList(List<DayDetailTotalItem> list2) {
        this.list = list2;
    }

    public void setTypeId(String str) {
        this.typeId = str;
    }

    public void setTypeName(String str) {
        this.typeName = str;
    }
}
