/*
 * Response type extending CommonResult that carries a list of ChatItemBean entries; the list is
 * null until set.
 */
package com.zentaria.iportal.secondhandmarket.message.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class ChatBean extends CommonResult {

    private List<ChatItemBean> list;

    public List<ChatItemBean> getList() {
        return list;
    }

    public void setList(List<ChatItemBean> list) {
        this.list = list;
    }
}
