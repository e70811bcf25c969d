/*
 * Serializable entry joining a color with a menuId and a strIndex, all as strings. strIndex is
 * stored as text, so any numeric use of it needs parsing by the caller.
 */
package com.zentaria.iportal.calendar.bean;

import java.io.Serializable;

public class TotalColor implements Serializable {
    private String color;
    private String menuId;
    private String strIndex;

    public String getColor() {
        return this.color;
    }

    public String getMenuId() {
        return this.menuId;
    }

    public String getStrIndex() {
        return this.strIndex;
    }

    public void setColor(String str) {
        this.color = str;
    }

    public void setMenuId(String str) {
        this.menuId = str;
    }

    public void setStrIndex(String str) {
        this.strIndex = str;
    }
}
