/*
 * Result type built on CommonResult carrying a list of SignLogItem entries, kept by reference in
 * one field.
 */
package com.zentaria.iportal.calendar.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class SignLog extends CommonResult {
    private List<SignLogItem> list;

    public List<SignLogItem> getList() {
        return this.list;
    }

    public void setList(List<SignLogItem> list2) {
        this.list = list2;
    }
}
