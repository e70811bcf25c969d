/*
 * Holds a title picture URL and a list of TDKScoreHomeList entries on top of CommonResult, each
 * returned exactly as set.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class TDKScoreHome extends CommonResult {

    private String titlePicUrl;
    private List<TDKScoreHomeList> list;

    public String getTitlePicUrl() {
        return titlePicUrl;
    }

    public void setTitlePicUrl(String titlePicUrl) {
        this.titlePicUrl = titlePicUrl;
    }

    public List<TDKScoreHomeList> getList() {
        return list;
    }

    public void setList(List<TDKScoreHomeList> list) {
        this.list = list;
    }

}
