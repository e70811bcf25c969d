/*
 * Extends CommonResult with one list of HomeLesson, null until setList stores a reference, which
 * getList then returns without copying.
 */
package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class SearchResultBean extends CommonResult {
    private List<HomeLesson> list;

    public List<HomeLesson> getList() {
        return list;
    }

    public void setList(List<HomeLesson> list) {
        this.list = list;
    }
}
