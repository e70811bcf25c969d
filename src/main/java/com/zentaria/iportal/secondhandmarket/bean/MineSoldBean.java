/*
 * Extends CommonResult with one list of sold items, returned exactly as last set and null before
 * that.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class MineSoldBean extends CommonResult {
    private List<MineSoldItemBean> list;

    public List<MineSoldItemBean> getList() {
        return list;
    }

    public void setList(List<MineSoldItemBean> list) {
        this.list = list;
    }
}
