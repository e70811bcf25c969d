/*
 * Adds a list of Hwt to CommonResult; the setter stores the given list without copying it.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class OutForWorkApplyHwt extends CommonResult {
    private List<Hwt> list;

    public List<Hwt> getList() {
        return list;
    }

    public void setList(List<Hwt> list) {
        this.list = list;
    }
}
