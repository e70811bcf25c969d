/*
 * Result type extending CommonResult that adds nousTypeList, a list of PoliceNousTypeItem entries
 * that stays null unless set.
 */
package com.zentaria.iportal.safe.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class PoliceNousType extends CommonResult {
    private List<PoliceNousTypeItem> nousTypeList;

    public List<PoliceNousTypeItem> getNousTypeList() {
        return this.nousTypeList;
    }

    public void setNousTypeList(List<PoliceNousTypeItem> nousTypeList) {
        this.nousTypeList = nousTypeList;
    }
}
