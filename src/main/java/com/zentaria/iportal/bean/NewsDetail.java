/*
 * Holds the content of an article, a page number and an image URL, all as strings.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class NewsDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    private String content;
    /**
     * Stored as text, so callers must parse it before any paging arithmetic; it is null when
     * absent.
     */
    private String page_no;
    /**
     * The underscored field names carry into the accessors, which become getImg_url and
     * setImg_url.
     */
    private String img_url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPage_no() {
        return page_no;
    }

    public void setPage_no(String page_no) {
        this.page_no = page_no;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
