/*
 * A serializable holder whose four fields are set one at a time through setters, and none of them
 * is validated.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/** One entry of the all-functions list: icon resource, name, subtitle and the page it opens. */
public class FunctionItem implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Because this is an int, it defaults to 0 rather than null when it is never set.
     */
    private int iconRes;
    private String name;
    private String subtitle;
    /**
     * Free text, and nothing here checks that it is a well-formed address.
     */
    private String url;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
