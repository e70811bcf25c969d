/*
 * One month group in a course plan: a month label, a list of MicroMyPlanListItem entries, a
 * separate string field, and an unfold flag.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class MicroMyPlanList {
    /**
     * Reads true on every new group until setUnfold(false) changes it.
     */
    private boolean unfold = true;
    private  String  list;
    private List<MicroMyPlanListItem> listItem;
    private  String  month;

    public  String  getList() {
        return list;
    }

    public List<MicroMyPlanListItem> getListItem() {
        return listItem;
    }

    public  String  getMonth() {
        return month;
    }

    public boolean isUnfold() {
        return unfold;
    }

    public void setList( String  list) {
        this.list = list;
    }

    public void setListItem(List<MicroMyPlanListItem> listItem) {
        this.listItem = listItem;
    }

    public void setMonth( String  month) {
        this.month = month;
    }

    public void setUnfold(boolean unfold) {
        this.unfold = unfold;
    }
}
