/*
 * Result type built on CommonResult that carries a single list of DayDetailTotal groups, stored
 * and returned as the same reference.
 */
package com.zentaria.iportal.calendar.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class DayDetail extends CommonResult {
    private List<DayDetailTotal> list;

    public List<DayDetailTotal> getList() {
        return this.list;
    }

    public void setList(List<DayDetailTotal> list2) {
        this.list = list2;
    }
}
