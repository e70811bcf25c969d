/*
 * Extends CommonResult with two lists that share one item type, each set and read on its own.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class MinePublishBean extends CommonResult {
    private List<MinePublishItemBean> list;

    /**
     * Nothing ties list2 to list, so an item may appear in both, either or neither. Each list
     * stays null until its setter runs.
     */
    private List<MinePublishItemBean> list2;

    public List<MinePublishItemBean> getList() {
        return list;
    }

    public List<MinePublishItemBean> getList2() {
        return list2;
    }

    public void setList(List<MinePublishItemBean> list) {
        this.list = list;
    }

    public void setList2(List<MinePublishItemBean> list2) {
        this.list2 = list2;
    }

}
