/*
 * Serializable key and value pair with a selection flag. The only constructor sets all three
 * fields, so there is no no-argument form, and the setters change the fields afterwards.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.bean;

import java.io.Serializable;

public class OpitonsPopBean implements Serializable{
    private String key;
    private String value;
    /**
     * Read through isSelect() and written through setSelect(), not getIsSelect or setIsSelect.
     */
    private boolean isSelect;

    public OpitonsPopBean(String key, String value, boolean isSelect) {
        this.key = key;
        this.value = value;
        this.isSelect = isSelect;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
