/*
 * Extends CommonResult with two lists, one of VacateBigType and one of VacateSmallType.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 获取请假初始化信息
 */
public class GetLeaveInfoResult extends CommonResult {
    /**
     * alternateNames lets fastjson also fill vbtList from a key named List, besides its own name.
     */
    @JSONField(alternateNames = "List")
    private List<VacateBigType> vbtList;
    /**
     * Likewise, vstList is also filled from a key named List2.
     */
    @JSONField(alternateNames = "List2")
    private List<VacateSmallType> vstList;

    public List<VacateBigType> getVbtList() {
        return vbtList;
    }

    public void setVbtList(List<VacateBigType> vbtList) {
        this.vbtList = vbtList;
    }

    public List<VacateSmallType> getVstList() {
        return vstList;
    }

    public void setVstList(List<VacateSmallType> vstList) {
        this.vstList = vstList;
    }
}
