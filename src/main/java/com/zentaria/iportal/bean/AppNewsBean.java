/*
 * Serializable container of a news list and a notify list; either is null until set.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class AppNewsBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Setters keep the list object given and getters return it, so changes made by the caller show
     * here.
     */
    private List<AppNewsItemBean> newsList;
    private List<NotifyItemBean> notifyList;

    public List<AppNewsItemBean> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<AppNewsItemBean> newsList) {
        this.newsList = newsList;
    }

    public List<NotifyItemBean> getNotifyList() {
        return notifyList;
    }

    public void setNotifyList(List<NotifyItemBean> notifyList) {
        this.notifyList = notifyList;
    }
}
