/*
 * Response wrapper holding a list of MineInfoDetailBean on top of CommonResult. Per the sample in
 * that class, the first element is the one to read, so an empty or null list leaves nothing to
 * show.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class MineInfoBean extends CommonResult {

    private List<MineInfoDetailBean> list;

    public List<MineInfoDetailBean> getList() {
        return list;
    }

    public void setList(List<MineInfoDetailBean> list) {
        this.list = list;
    }
}
