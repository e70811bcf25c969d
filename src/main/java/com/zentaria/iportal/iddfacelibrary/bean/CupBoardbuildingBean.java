/*
 * Pairs a bulid string with a list of strings. Unlike most beans here it does not implement
 * Serializable.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.util.ArrayList;

/**
 * Describe: 柜子体
 */
public class CupBoardbuildingBean {
    private String bulid;
    /**
     * Starts as an empty list, so getArrayList returns null only after setArrayList(null). The
     * getter hands back this same list object, so adding to the returned list changes the bean.
     */
    private ArrayList<String> arrayList = new ArrayList<String>();

    public ArrayList<String> getArrayList() {
        return arrayList;
    }

    public String getBulid() {
        return bulid;
    }

    public void setArrayList(ArrayList<String> arrayList) {
        this.arrayList = arrayList;
    }

    public void setBulid(String bulid) {
        this.bulid = bulid;
    }

    @Override
    public String toString() {
        return "CupBoardbuildingBean{" +
                "bulid='" + bulid + '\'' +
                ", arrayList=" + arrayList +
                '}';
    }
}
