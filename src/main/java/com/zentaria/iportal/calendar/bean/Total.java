/*
 * Result type built on CommonResult that groups three lists with three strings: list holds
 * TotalHead entries, list2 TotalItem entries and list3 TotalColor entries, next to horiNum, tips
 * and tipsColor. horiNum is kept as a String, so any numeric use of it needs parsing by the
 * reader. Each setter stores the given reference directly and each getter returns it.
 */
package com.zentaria.iportal.calendar.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class Total extends CommonResult {
    private String horiNum;
    private List<TotalHead> list;
    private List<TotalItem> list2;
    private List<TotalColor> list3;
    private String tips;
    private String tipsColor;

    public String getHoriNum() {
        return this.horiNum;
    }

    public List<TotalHead> getList() {
        return this.list;
    }

    public List<TotalItem> getList2() {
        return this.list2;
    }

    public List<TotalColor> getList3() {
        return this.list3;
    }

    public String getTips() {
        return this.tips;
    }

    public String getTipsColor() {
        return this.tipsColor;
    }

    public void setHoriNum(String str) {
        this.horiNum = str;
    }

    public void setList(List<TotalHead> list2) {
        this.list = list2;
    }

    public void setList2(List<TotalItem> list2) {
        this.list2 = list2;
    }

    public void setList3(List<TotalColor> list2) {
        this.list3 = list2;
    }

    public void setTips(String str) {
        this.tips = str;
    }

    public void setTipsColor(String str) {
        this.tipsColor = str;
    }
}
