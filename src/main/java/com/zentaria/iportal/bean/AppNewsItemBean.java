/*
 * Serializable title and url of one entry in AppNewsBean's news list.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class AppNewsItemBean implements Serializable {
    /**
     * Fixed UID keeps older serialized forms readable.
     */
    private static final long serialVersionUID = 1L;
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
