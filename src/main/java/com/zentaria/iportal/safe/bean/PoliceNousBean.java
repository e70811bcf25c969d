/*
 * Result type extending CommonResult with one list of PoliceNousItemBean entries; the setter keeps
 * the caller's list instead of copying it.
 */
package com.zentaria.iportal.safe.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class PoliceNousBean extends CommonResult {

    // / <summary>
    // / 序列化ID
    // / </summary>
    private static final long serialVersionUID = 1L;
    private List<PoliceNousItemBean> list;

    public List<PoliceNousItemBean> getList() {
        return list;
    }

    public void setList(List<PoliceNousItemBean> list) {
        this.list = list;
    }

}
