/*
 * Wraps a list of ShoeCaseInfo entries alongside the status fields inherited from CommonResult.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class QueryChangeShoeBoxInfo2Result extends CommonResult {
    private List<ShoeCaseInfo> list; 
    public List<ShoeCaseInfo> getList() {
        return list;
    }
    public void setList(List<ShoeCaseInfo> list) {
        this.list = list;
    }
}
