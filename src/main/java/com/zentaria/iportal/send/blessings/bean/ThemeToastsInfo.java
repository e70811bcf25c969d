/*
 * Serializable record of one theme toast with id, theme_id, toasts_content and toasts_pic_url.
 * Every value, ids included, is a plain string with a direct getter and setter, and none is parsed
 * or checked. Each stays null until its setter runs.
 */
package com.zentaria.iportal.send.blessings.bean;

import java.io.Serializable;

public class ThemeToastsInfo implements Serializable {
    private String id;

    private String theme_id;

    private String toasts_content;

    private String toasts_pic_url;

    public String getId() {
        return this.id;
    }

    public String getTheme_id() {
        return this.theme_id;
    }

    public String getToasts_content() {
        return this.toasts_content;
    }

    public String getToasts_pic_url() {
        return this.toasts_pic_url;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setTheme_id(final String theme_id) {
        this.theme_id = theme_id;
    }

    public void setToasts_content(final String toasts_content) {
        this.toasts_content = toasts_content;
    }

    public void setToasts_pic_url(final String toasts_pic_url) {
        this.toasts_pic_url = toasts_pic_url;
    }
}
