/*
 * Serializable record of one news entry: title, news_category, source, pub_date, url, new_id and a
 * list of image URLs. Each field has a plain getter and setter that keep the snake_case names, and
 * no value is checked or converted.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class TopNewsResultDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The image count is held as a String, so nothing here parses it or checks it against
     * img_urls.size().
     */
    private String image_num;
    private String news_category;
    private String title;
    private String pub_date;
    private String source;
    private List<String> img_urls;
    private String new_id;
    private String url;

    public String getImage_num() {
        return image_num;
    }

    public void setImage_num(String image_num) {
        this.image_num = image_num;
    }

    public String getNews_category() {
        return news_category;
    }

    public void setNews_category(String news_category) {
        this.news_category = news_category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPub_date() {
        return pub_date;
    }

    public void setPub_date(String pub_date) {
        this.pub_date = pub_date;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<String> getImg_urls() {
        return img_urls;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getImg_urls().
     */
    public void setImg_urls(List<String> img_urls) {
        this.img_urls = img_urls;
    }

    public String getNew_id() {
        return new_id;
    }

    public void setNew_id(String new_id) {
        this.new_id = new_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
