/*
 * Adds to CommonResult a cutOff string and a list of WorkStationTitleItem groups. Both accessors
 * store and return by reference with no defaults, so each reads null until set.
 */
package com.zentaria.iportal.bean.workstation;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/**
 * 轻工作站实体
 */

public class WorkStationResult extends CommonResult {

    private String cutOff;
    private List<WorkStationTitleItem> list;

    public String getCutOff() {
        return cutOff;
    }

    public List<WorkStationTitleItem> getList() {
        return list;
    }

    public void setCutOff(String cutOff) {
        this.cutOff = cutOff;
    }

    public void setList(List<WorkStationTitleItem> list) {
        this.list = list;
    }
}
