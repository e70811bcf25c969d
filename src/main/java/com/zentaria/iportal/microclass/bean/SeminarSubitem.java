/*
 * Extends CommonResult with two lists of different element types: list holds SeminarSubitemTopItem
 * entries and list2 holds HomeLesson entries. Each is null until its setter runs.
 */
package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class SeminarSubitem extends CommonResult{
    private List<SeminarSubitemTopItem> list;
    private List<HomeLesson> list2;

    public List<SeminarSubitemTopItem> getList() {
        return list;
    }

    public List<HomeLesson> getList2() {
        return list2;
    }

    public void setList(List<SeminarSubitemTopItem> list) {
        this.list = list;
    }

    public void setList2(List<HomeLesson> list2) {
        this.list2 = list2;
    }
}
