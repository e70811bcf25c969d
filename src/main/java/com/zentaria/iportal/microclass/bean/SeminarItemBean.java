/*
 * Describes one seminar series as five String properties with plain accessors, all null until set.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class SeminarItemBean implements Serializable {

    private String id;
    /**
     * linkUrl and seriesImg are kept as plain text. Nothing checks that they parse as URLs, so a
     * malformed or empty value is stored and returned as given.
     */
    private String linkUrl;
    private String seriesCode;
    private String seriesImg;
    private String seriesName;

    public String getId() {
        return id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public String getSeriesImg() {
        return seriesImg;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setSeriesCode(String seriesCode) {
        this.seriesCode = seriesCode;
    }

    public void setSeriesImg(String seriesImg) {
        this.seriesImg = seriesImg;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }
}
