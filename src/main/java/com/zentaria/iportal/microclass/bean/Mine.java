/*
 * Wraps a CommonResult with a list of MineList entries; the list stays null until setList is
 * called.
 */
package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/**
 * Mine interface info
 */
public class Mine extends CommonResult {
    private List<MineList> list;

    public List<MineList> getList() {
        return list;
    }

    public void setList(List<MineList> list) {
        this.list = list;
    }
}
