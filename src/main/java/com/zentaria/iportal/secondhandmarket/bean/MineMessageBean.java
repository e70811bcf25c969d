/*
 * Extends CommonResult with one list of message items. The getter returns null until setList runs,
 * and the setter keeps the caller's list itself.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class MineMessageBean extends CommonResult {
    private List<MineMessageItemBean> list;

    public List<MineMessageItemBean> getList() {
        return list;
    }

    public void setList(List<MineMessageItemBean> list) {
        this.list = list;
    }
}
