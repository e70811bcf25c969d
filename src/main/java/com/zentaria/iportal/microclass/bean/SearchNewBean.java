/*
 * Extends CommonResult with five parallel lists of SearchNewItemBean, each set and read on its
 * own. Nothing ties the lists' sizes or contents together.
 */
package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class SearchNewBean extends CommonResult {

    /**
     * All five lists start null and stay null until their setter runs, so a reader must check
     * before iterating.
     */
    private List<SearchNewItemBean> list;
    private List<SearchNewItemBean> list2;
    private List<SearchNewItemBean> list3;
    private List<SearchNewItemBean> list4;
    private List<SearchNewItemBean> list5;

    public List<SearchNewItemBean> getList() {
        return list;
    }

    public List<SearchNewItemBean> getList2() {
        return list2;
    }

    public List<SearchNewItemBean> getList3() {
        return list3;
    }

    public List<SearchNewItemBean> getList4() {
        return list4;
    }

    public List<SearchNewItemBean> getList5() {
        return list5;
    }

    /**
     * Stores the caller's list reference itself, and getList returns that same reference, so later
     * changes to the list show through the bean.
     */
    public void setList(List<SearchNewItemBean> list) {
        this.list = list;
    }

    public void setList2(List<SearchNewItemBean> list2) {
        this.list2 = list2;
    }

    public void setList3(List<SearchNewItemBean> list3) {
        this.list3 = list3;
    }

    public void setList4(List<SearchNewItemBean> list4) {
        this.list4 = list4;
    }

    public void setList5(List<SearchNewItemBean> list5) {
        this.list5 = list5;
    }
}
