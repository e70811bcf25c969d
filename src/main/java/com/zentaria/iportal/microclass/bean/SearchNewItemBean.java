/*
 * Pairs a typeCode with a typeValue and adds a select flag that callers toggle through setSelect.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class SearchNewItemBean implements Serializable {
    private String typeCode;
    private String typeValue;
    /**
     * This is the only initialized field: it starts false and, being a primitive, can never be
     * null, unlike the two Strings.
     */
    private boolean select = false;

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }
}
