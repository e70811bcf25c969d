/*
 * Adds to CommonResult a list of WorkStaticonItem icons, stored and returned by reference through
 * setList and getList and reading null until set.
 */
package com.zentaria.iportal.bean.workstation;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/**
 * 轻工作站 特殊的图标实体
 */

public class WorkStationItemResult extends CommonResult{

    private List<WorkStaticonItem> list;

    public List<WorkStaticonItem> getList() {
        return list;
    }

    public void setList(List<WorkStaticonItem> list) {
        this.list = list;
    }
}
