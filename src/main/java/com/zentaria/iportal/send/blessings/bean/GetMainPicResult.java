/*
 * Holds a main-picture response: a background picture URL, a picture URL, a text URL and a list of
 * menu entries, on top of whatever CommonResult carries. Setters store the given references
 * unchanged and getters return them, so every value stays null until set and the list is shared,
 * not copied.
 */
package com.zentaria.iportal.send.blessings.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class GetMainPicResult extends CommonResult {
    private String backGroundPicUrl;

    private List<MenuInfo> menuInfo;

    private String picUrl;

    private String textUrl;

    public String getBackGroundPicUrl() {
        return this.backGroundPicUrl;
    }

    public List<MenuInfo> getMenuInfo() {
        return this.menuInfo;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public String getTextUrl() {
        return this.textUrl;
    }

    public void setBackGroundPicUrl(final String backGroundPicUrl) {
        this.backGroundPicUrl = backGroundPicUrl;
    }

    public void setMenuInfo(final List<MenuInfo> menuInfo) {
        this.menuInfo = menuInfo;
    }

    public void setPicUrl(final String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTextUrl(final String textUrl) {
        this.textUrl = textUrl;
    }
}
