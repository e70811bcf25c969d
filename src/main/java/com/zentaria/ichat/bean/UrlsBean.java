package com.zentaria.ichat.bean;

import java.io.Serializable;

/**
 * One avatar of a merged group avatar: position and local file.
 */
public class UrlsBean implements Serializable {
    private int Num;
    private String Url;

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        this.Num = num;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        this.Url = url;
    }

    public UrlsBean() {
    }

    public UrlsBean(int num, String url) {
        this.Num = num;
        this.Url = url;
    }
}
