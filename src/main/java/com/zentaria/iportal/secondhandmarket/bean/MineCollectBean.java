/*
 * Response holding CommonResult status plus a list of MineCollectItemBean entries, null until set.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class MineCollectBean extends CommonResult {

    private List<MineCollectItemBean> list;

    public List<MineCollectItemBean> getList() {
        return list;
    }

    public void setList(List<MineCollectItemBean> list) {
        this.list = list;
    }
}
