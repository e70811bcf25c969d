/*
 * Serializable record of one news entry with title, source, date, an img_url and a period, all
 * strings with plain accessors.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class WeekNewsResultDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String source;
    /**
     * Date and period are free text here; no format or parsing is enforced, so comparisons sort
     * them as strings.
     */
    private String date;
    /**
     * A single image link, unlike the img_urls list held by TopNewsResultDetail.
     */
    private String img_url;
    private String period;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
