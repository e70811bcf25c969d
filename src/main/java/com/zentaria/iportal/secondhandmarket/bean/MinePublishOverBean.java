/*
 * Extends CommonResult with a single list of completed-publish items. The list is null until set,
 * and the setter keeps the caller's list without copying.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class MinePublishOverBean extends CommonResult {
    private List<MinePublishOverItemBean> list;

    public List<MinePublishOverItemBean> getList() {
        return list;
    }

    public void setList(List<MinePublishOverItemBean> list) {
        this.list = list;
    }
}
