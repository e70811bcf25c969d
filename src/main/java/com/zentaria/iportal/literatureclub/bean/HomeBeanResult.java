/*
 * Wraps a home screen response: the CommonResult base plus the list of HomeBeanItem sections, each
 * holding its own entries.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class HomeBeanResult extends CommonResult {
    private List<HomeBeanItem> list;

    public List<HomeBeanItem> getList() {
        return list;
    }

    public void setList(List<HomeBeanItem> list) {
        this.list = list;
    }
}
