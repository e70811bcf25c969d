/*
 * Extends CommonResult with three lists of different element types: profile entries, goods and
 * evaluations. Each list is independent and null until set.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class SellerInfoDetail extends CommonResult {
    private List<SellerInfo> list;
    private List<Commodity> list2;
    private List<SellerInfoDetailEvaluate> list3;

    public List<SellerInfo> getList() {
        return list;
    }

    public List<Commodity> getList2() {
        return list2;
    }

    public List<SellerInfoDetailEvaluate> getList3() {
        return list3;
    }

    public void setList(List<SellerInfo> list) {
        this.list = list;
    }

    /**
     * The parameter is named list but is assigned to list2; setList3 works the same way with
     * list3.
     */
    public void setList2(List<Commodity> list) {
        this.list2 = list;
    }

    public void setList3(List<SellerInfoDetailEvaluate> list) {
        this.list3 = list;
    }
}
