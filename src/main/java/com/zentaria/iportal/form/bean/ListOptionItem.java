/*
 * Serializable option row for a list form field, made of string fields for key, display text, a
 * selected flag and a check state.
 */
package com.zentaria.iportal.form.bean;

import java.io.Serializable;

public class ListOptionItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String checkState;
    private String key;
    private String selected;
    private String text;

    /**
     * Leaves every field null, for code that fills the item through the setters.
     */
    public ListOptionItem() {
    }

    /**
     * Fills key, text and selected only; checkState stays null until setCheckState is called.
     */
    public ListOptionItem(String key, String text, String selected) {
        this.key = key;
        this.text = text;
        this.selected = selected;
    }

    public String getCheckState() {
        return checkState;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
