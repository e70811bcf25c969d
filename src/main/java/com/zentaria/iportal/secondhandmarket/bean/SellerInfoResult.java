/*
 * Extends CommonResult with two flag strings, a status string, a list of profile entries and a
 * list of goods, all stored and returned as given.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class SellerInfoResult extends CommonResult {
    /**
     * These flags are strings, not booleans, so callers compare their text and must handle null
     * when unset.
     */
    private String IsCollect;
    private String IsSeller;
    /**
     * The field is named List, but Java resolves type and variable names separately, so List2's
     * declared type below still refers to java.util.List.
     */
    private List<SellerInfo> List;
    private List<Commodity> List2;
    private String Status;

    public String getIsCollect() {
        return IsCollect;
    }

    public String getIsSeller() {
        return IsSeller;
    }

    public List<SellerInfo> getList() {
        return List;
    }

    public List<Commodity> getList2() {
        return List2;
    }

    public String getStatus() {
        return Status;
    }

    public void setIsCollect(String IsCollect) {
        this.IsCollect = IsCollect;
    }

    public void setIsSeller(String IsSeller) {
        this.IsSeller = IsSeller;
    }

    public void setList(List<SellerInfo> List) {
        this.List = List;
    }

    public void setList2(List<Commodity> List2) {
        this.List2 = List2;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }
}
