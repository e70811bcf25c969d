/*
 * Holds a title and a subtitle; the getters return an empty string in place of null, while the
 * setters store any value, null included.
 */
package com.zentaria.iportal.event;

public class TitledPair {
    private String title;
    private String subtitle;

    public TitledPair(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getSubtitle() {
        return subtitle == null ? "" : subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
