/*
 * Flat, Serializable record for one article in a search result: thirteen String properties with
 * plain accessors, used as the element type of SearchBeanResult.list2. Because it is top level
 * rather than nested, it can be built, stored and passed around on its own.
 */
package com.zentaria.iportal.literatureclub.bean;

import java.io.Serializable;

public class SearchArticleBean implements Serializable{

    /**
     * Only stored as text; nothing in this class loads, resolves or checks it.
     */
    private String androidClass;
    /**
     * commentTimes, praiseTimes and viewTimes are Strings, so callers must parse them before doing
     * arithmetic and handle null or non-numeric text.
     */
    private String commentTimes;
    private String content;
    private String id;
    private String isPrasie;
    private String linkType;
    /**
     * A String, so any use as a colour needs parsing by the caller; for example, Color.parseColor
     * throws IllegalArgumentException on text it cannot read.
     */
    private String ltrtColor;
    private String praiseTimes;
    private String publishDt;
    private String theme;
    private String title;
    private String viewTimes;
    private String webUrl;

    public String getAndroidClass() {
        return androidClass;
    }

    public String getCommentTimes() {
        return commentTimes;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getIsPrasie() {
        return isPrasie;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLtrtColor() {
        return ltrtColor;
    }

    public String getPraiseTimes() {
        return praiseTimes;
    }

    public String getPublishDt() {
        return publishDt;
    }

    public String getTheme() {
        return theme;
    }

    public String getTitle() {
        return title;
    }

    public String getViewTimes() {
        return viewTimes;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setAndroidClass(String androidClass) {
        this.androidClass = androidClass;
    }

    public void setCommentTimes(String commentTimes) {
        this.commentTimes = commentTimes;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPrasie(String isPrasie) {
        this.isPrasie = isPrasie;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setLtrtColor(String ltrtColor) {
        this.ltrtColor = ltrtColor;
    }

    public void setPraiseTimes(String praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    public void setPublishDt(String publishDt) {
        this.publishDt = publishDt;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewTimes(String viewTimes) {
        this.viewTimes = viewTimes;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

}
