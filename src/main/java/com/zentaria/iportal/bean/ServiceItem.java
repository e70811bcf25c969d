/*
 * Serializable holder for three strings, a title, a type and a URL, each read and written through
 * a plain getter and setter pair with no checks or conversion.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class ServiceItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String type;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
