/*
 * Extends CommonResult with one list of HappyTimeHomeItemBean rows, stored and returned as the
 * same reference and null until set.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HappyTimeHomeBean extends CommonResult {

    private List<HappyTimeHomeItemBean> list;

    public List<HappyTimeHomeItemBean> getList() {
        return list;
    }

    public void setList(List<HappyTimeHomeItemBean> list) {
        this.list = list;
    }
}
