/*
 * Serializable holder for a type id, type name, type value, background colour text and a boolean
 * flag. Each field is read and written through its own plain accessor with no validation.
 */
package com.zentaria.iportal.calendar.bean;

import java.io.Serializable;

public class CalendarBaseDayType implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Starts false and changes only through setFlag; the strings stay null until they are set.
     */
    private boolean flag;
    private String typeName;
    private String typeValue;
    private String bgColor;
    private String typeId;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
