/*
 * Serializable header block: a title with a titleValue and its titleValueColor, an info text with
 * an infoIcon and infoUrl, a unionId, and a nested list of TotalHeadItem entries. Each field is a
 * plain reference that starts null and is replaced only through its setter.
 */
package com.zentaria.iportal.calendar.bean;

import java.io.Serializable;
import java.util.List;

public class TotalHead implements Serializable {
    private String info;
    private String infoIcon;
    private String infoUrl;
    /**
     * Held by reference, so after setList the caller's list and this one are the same object.
     */
    private List<TotalHeadItem> list;
    private String title;
    private String titleValue;
    private String titleValueColor;
    private String unionId;

    public String getInfo() {
        return this.info;
    }

    public String getInfoIcon() {
        return this.infoIcon;
    }

    public String getInfoUrl() {
        return this.infoUrl;
    }

    public List<TotalHeadItem> getList() {
        return this.list;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTitleValue() {
        return this.titleValue;
    }

    public String getTitleValueColor() {
        return this.titleValueColor;
    }

    public String getUnionId() {
        return this.unionId;
    }

    public void setInfo(String str) {
        this.info = str;
    }

    public void setInfoIcon(String str) {
        this.infoIcon = str;
    }

    public void setInfoUrl(String str) {
        this.infoUrl = str;
    }

    public void setList(List<TotalHeadItem> list2) {
        this.list = list2;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setTitleValue(String str) {
        this.titleValue = str;
    }

    public void setTitleValueColor(String str) {
        this.titleValueColor = str;
    }

    public void setUnionId(String str) {
        this.unionId = str;
    }
}
