/*
 * Holds one choice with an id, a description and a sub-list of LeaveItemListBean choices, which
 * gives LeaveBean's dimissionType its second level; subDataList is null until set and is stored by
 * reference.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class LeaveItemBean {
    private String codeDesc;
    private String id;
    private List<LeaveItemListBean> subDataList;

    public String getCodeDesc() {
        return this.codeDesc;
    }

    public String getId() {
        return this.id;
    }

    public List<LeaveItemListBean> getSubDataList() {
        return this.subDataList;
    }

    public void setCodeDesc(String codeDesc) {
        this.codeDesc = codeDesc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSubDataList(List<LeaveItemListBean> subDataList) {
        this.subDataList = subDataList;
    }
}
