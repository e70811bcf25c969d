package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/**
 * Extends CommonResult with one list of SeminarItemBean, null until setList runs and returned by
 * getList as the same reference.
 */
public class SeminarBean extends CommonResult {
    private List<SeminarItemBean> list;

    public List<SeminarItemBean> getList() {
        return list;
    }

    public void setList(List<SeminarItemBean> list) {
        this.list = list;
    }
}
