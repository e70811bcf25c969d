/*
 * Holds one theme entry of a club or magazine detail: id, title, icon, creation date, article
 * count, an ltrtId and a topicId. All values are strings and bind by their field names.
 */
package com.zentaria.iportal.literatureclub.bean;

import java.io.Serializable;

public class LiteratureTheme implements Serializable {
    /**
     * artCnt is text, so an empty or missing value gives "" or null rather than zero; counts need
     * parsing with a fallback.
     */
    private String artCnt;
    private String createDt;
    private String icon;
    private String id;
    private String ltrtId;
    private String title;

    public String getArtCnt() {
        return artCnt;
    }

    public void setArtCnt(String artCnt) {
        this.artCnt = artCnt;
    }

    public String getCreateDt() {
        return createDt;
    }

    public void setCreateDt(String createDt) {
        this.createDt = createDt;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLtrtId() {
        return ltrtId;
    }

    public void setLtrtId(String ltrtId) {
        this.ltrtId = ltrtId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /**
     * topicId is declared after the accessors; its placement does not affect binding.
     */
    private String topicId;
}
