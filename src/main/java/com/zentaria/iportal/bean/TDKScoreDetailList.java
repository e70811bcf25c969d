/*
 * Represents one row: an id, a type name, a goal value, an actual value, a base value and a list
 * of ListBean items from GetTdkSorceDetailBean. The four-argument constructor sets the id, type
 * name, goal value and list, which leaves actualValue at "0" and baseValue null. The no-argument
 * constructor leaves every field unset except actualValue.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class TDKScoreDetailList {

    private String id;
    private String typeName;
    private String goalValue;
    /**
     * Defaults to "0", so a row built by either constructor shows zero until setActualValue runs.
     */
    private String actualValue = "0";

    public List<GetTdkSorceDetailBean.GetTdkSorceDetailItemBean.ListBean> getListBeanList() {
        return listBeanList;
    }

    public void setListBeanList(List<GetTdkSorceDetailBean.GetTdkSorceDetailItemBean.ListBean> listBeanList) {
        this.listBeanList = listBeanList;
    }

    private List<GetTdkSorceDetailBean.GetTdkSorceDetailItemBean.ListBean> listBeanList;

    public TDKScoreDetailList() {
    }

    public TDKScoreDetailList(String id, String typeName, String goalValue, List<GetTdkSorceDetailBean.GetTdkSorceDetailItemBean.ListBean> listBeans) {
        this.id = id;
        this.typeName = typeName;
        this.goalValue = goalValue;
        // Stores the caller's list reference, so later changes to that list show here too.
        listBeanList = listBeans;
    }

    public String getActualValue() {
        return actualValue;
    }

    public void setActualValue(String actualValue) {
        this.actualValue = actualValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getGoalValue() {
        return goalValue;
    }

    public void setGoalValue(String goalValue) {
        this.goalValue = goalValue;
    }

    private String baseValue;

    public String getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(String baseValue) {
        this.baseValue = baseValue;
    }
}
