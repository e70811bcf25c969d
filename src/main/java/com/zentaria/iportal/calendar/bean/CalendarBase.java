/*
 * Holds a calendar response built on CommonResult: a bottomShow string, a memoUrl string, and four
 * lists kept in separate fields, list of CalendarBaseDay entries, list2 of CalendarBaseDayType,
 * list3 of CalendarBaseDayFlag and list4 of CalendarBaseBtnList. Each getter returns the stored
 * reference and each setter replaces it, with no copying or null checks, so a caller that changes
 * a returned list changes this object's list.
 */
package com.zentaria.iportal.calendar.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class CalendarBase extends CommonResult {
    private String bottomShow;
    private List<CalendarBaseDay> list;
    private List<CalendarBaseDayType> list2;
    private List<CalendarBaseDayFlag> list3;
    private List<CalendarBaseBtnList> list4;
    private String memoUrl;

    public String getBottomShow() {
        return this.bottomShow;
    }

    public List<CalendarBaseDay> getList() {
        return this.list;
    }

    public List<CalendarBaseDayType> getList2() {
        return this.list2;
    }

    public List<CalendarBaseDayFlag> getList3() {
        return this.list3;
    }

    public List<CalendarBaseBtnList> getList4() {
        return this.list4;
    }

    public String getMemoUrl() {
        return this.memoUrl;
    }

    public void setBottomShow(String str) {
        this.bottomShow = str;
    }

    public void setList(List<CalendarBaseDay> list2) {
        this.list = list2;
    }

    public void setList2(List<CalendarBaseDayType> list2) {
        this.list2 = list2;
    }

    public void setList3(List<CalendarBaseDayFlag> list2) {
        this.list3 = list2;
    }

    public void setList4(List<CalendarBaseBtnList> list2) {
        this.list4 = list2;
    }

    public void setMemoUrl(String str) {
        this.memoUrl = str;
    }
}
