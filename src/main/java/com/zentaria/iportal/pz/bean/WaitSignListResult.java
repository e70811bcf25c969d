/*
 * Result object that adds a list of FormSignTypeDetail entries to the fields it inherits from
 * CommonResult.
 */
package com.zentaria.iportal.pz.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/**
 * 待签核单据
 */
public class WaitSignListResult extends CommonResult {
    /**
     * Null until set; the getter returns the same list reference.
     */
    private List<FormSignTypeDetail> list;

    public List<FormSignTypeDetail> getList() {
        return list;
    }

    public void setList(List<FormSignTypeDetail> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Prints only the list, using each element's toString; inherited fields are left out, and
        // a null list shows as null.
        return "WaitSignListResult [list=" + list + "]";
    }

}
