/*
 * Serializable holder for one display row: a form code, a title and a value, plus status text, a
 * bold marker, font colour text and an icon URL. Every field is a string that is stored and
 * returned unchanged, with no checks.
 */
package com.zentaria.iportal.calendar.bean;

import java.io.Serializable;

public class DayDetailTotalItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String formCode;
    private String title;
    private String value;
    private String status;
    /**
     * A String rather than a boolean, so it holds whatever text it was given; anyone reading it
     * has to interpret that text.
     */
    private String isBold;
    private String fontColor;
    private String iconUrl;

    public String getFormCode() {
        return formCode;
    }

    public void setFormCode(String formCode) {
        this.formCode = formCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsBold() {
        return isBold;
    }

    public void setIsBold(String isBold) {
        this.isBold = isBold;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
