/*
 * Serializable pair of a duration and a url, both plain strings.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class AdList implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Kept as text exactly as set; nothing here parses it as a number.
     */
    private String duration;
    private String url;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
