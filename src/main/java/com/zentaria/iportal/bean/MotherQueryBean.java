/*
 * Wraps a list of MotherQueryItemBean rows on top of CommonResult; the list is null until setList
 * runs.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * <p>  小孩查询BEAN对象</p>
 */
public class MotherQueryBean extends CommonResult{
    private List<MotherQueryItemBean> list;

    public List<MotherQueryItemBean> getList() {
        return list;
    }

    public void setList(List<MotherQueryItemBean> list) {
        this.list = list;
    }
}
