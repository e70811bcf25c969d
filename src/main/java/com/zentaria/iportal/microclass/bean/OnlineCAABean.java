/*
 * Wraps a CommonResult with a list of OnlineCAAItemBean entries; the list stays null until setList
 * is called.
 */
package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class OnlineCAABean extends CommonResult{
    private List<OnlineCAAItemBean> list;

    public List<OnlineCAAItemBean> getList() {
        return list;
    }

    public void setList(List<OnlineCAAItemBean> list) {
        this.list = list;
    }
}
