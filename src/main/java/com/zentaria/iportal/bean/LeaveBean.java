/*
 * Groups four lists of choices on top of CommonResult. Three are flat lists of id and description
 * pairs, while each dimissionType entry carries its own sub-list, giving a two-level choice tree.
 * The accessors store and return the lists as given.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class LeaveBean extends CommonResult {
    /**
     * Has an effect only if CommonResult makes this class Serializable; if it does, it pins the
     * stream version at 1.
     */
    private static final long serialVersionUID = 1;
    private List<LeaveItemListBean> InjuryDataList;
    private List<LeaveItemBean> dimissionType;
    private List<LeaveItemListBean> gJJDataList;
    private List<LeaveItemListBean> sBDataList;

    public List<LeaveItemBean> getDimissionType() {
        return this.dimissionType;
    }

    public List<LeaveItemListBean> getInjuryDataList() {
        return this.InjuryDataList;
    }

    public List<LeaveItemListBean> getgJJDataList() {
        return this.gJJDataList;
    }

    public List<LeaveItemListBean> getsBDataList() {
        return this.sBDataList;
    }

    public void setDimissionType(List<LeaveItemBean> dimissionType) {
        this.dimissionType = dimissionType;
    }

    public void setInjuryDataList(List<LeaveItemListBean> injuryDataList) {
        this.InjuryDataList = injuryDataList;
    }

    public void setgJJDataList(List<LeaveItemListBean> gJJDataList) {
        this.gJJDataList = gJJDataList;
    }

    public void setsBDataList(List<LeaveItemListBean> sBDataList) {
        this.sBDataList = sBDataList;
    }
}
