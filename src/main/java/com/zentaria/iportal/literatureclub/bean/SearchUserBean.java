/*
 * Holds one search hit as four strings; type says whether id names a club or an author, so a
 * caller must read type before using id.
 */
package com.zentaria.iportal.literatureclub.bean;

import java.io.Serializable;

/**
 * One user/club hit of Ltrt-Search: Type 1 is a club (LTRTID), 2 an author (AUTHER_ID).
 */
public class SearchUserBean implements Serializable {

    private String id;
    /**
     * Compared as text; this bean defines no constants or checks for its values.
     */
    private String type;
    private String title;
    private String icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

