/*
 * Extends CommonResult with one list of MicroMyVacateBeanList entries, read and replaced whole
 * through plain accessors.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class MicroMyVacateBean extends CommonResult {

    private List<MicroMyVacateBeanList> list;


    public List<MicroMyVacateBeanList> getList() {
        return list;
    }

    public void setList(List<MicroMyVacateBeanList> list) {
        this.list = list;
    }
}
