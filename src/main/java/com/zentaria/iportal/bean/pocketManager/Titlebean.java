/*
 * Plain serializable holder for an id, a title and a URL string. Each string is stored and
 * returned as given, with no checks, and stays null until its setter runs.
 */
package com.zentaria.iportal.bean.pocketManager;

import java.io.Serializable;

public class Titlebean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
