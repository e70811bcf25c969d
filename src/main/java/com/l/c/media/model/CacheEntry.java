/*
 * Plain mutable record of one cached item: its cache path, its title, its position and its source
 * URL, with a getter and a setter for each.
 */
package com.l.c.media.model;

public class CacheEntry {
    private String cachePath;
    private String title;
    /**
     * An index that was never set stays 0, which cannot be told apart from a real first position.
     */
    private int index;
    private String url;


    public String getCachePath() {
        return cachePath;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
