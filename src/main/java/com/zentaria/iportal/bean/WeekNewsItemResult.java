/*
 * Result type adding a list of NewsDetail items and a pages string to CommonResult; pages is text,
 * so any page arithmetic must parse it first.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class WeekNewsItemResult extends CommonResult {
    private static final long serialVersionUID = 1L;
    private List<NewsDetail> news;
    private String pages;

    public List<NewsDetail> getNews() {
        return news;
    }

    public void setNews(List<NewsDetail> news) {
        this.news = news;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }
}
