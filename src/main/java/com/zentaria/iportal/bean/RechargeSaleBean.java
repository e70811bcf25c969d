/*
 * Holds a sale page on top of CommonResult: a page URL, an image and a list of
 * RechargeSaleListBean entries.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class RechargeSaleBean extends CommonResult {
    private static final long serialVersionUID = 1L;
    private String url;
    private String img;
    /**
     * Null until setList runs; getList returns that same list object.
     */
    private List<RechargeSaleListBean> list;
    
    public String getImg() {
        return img;
    }
    public List<RechargeSaleListBean> getList() {
        return list;
    }
    public String getUrl() {
        return url;
    }
    public void setImg(String img) {
        this.img = img;
    }
    public void setList(List<RechargeSaleListBean> list) {
        this.list = list;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
