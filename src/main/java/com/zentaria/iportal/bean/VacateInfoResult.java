/*
 * Groups the leave category lists from one response, main types and sub-types, on top of whatever
 * CommonResult carries.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class VacateInfoResult extends CommonResult {
    /**
     * Either list is null until it is set. parentHltCode is the only field name the two element
     * types share.
     */
    private List<VacateBigType> bigTypeList;
    private List<VacateSmallType> smallTypeList;

    public List<VacateBigType> getBigTypeList() {
        return bigTypeList;
    }

    public List<VacateSmallType> getSmallTypeList() {
        return smallTypeList;
    }

    public void setBigTypeList(List<VacateBigType> bigTypeList) {
        this.bigTypeList = bigTypeList;
    }

    public void setSmallTypeList(List<VacateSmallType> smallTypeList) {
        this.smallTypeList = smallTypeList;
    }
}
