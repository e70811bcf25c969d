/*
 * Middle level of the fire-exit tree, grouping the FireExitsFloorBean entries of one building
 * under its name.
 */
package com.zentaria.iportal.safe.bean;

import java.util.List;

public class FireExitsbulidBean {
    private String bulidName;
    /**
     * setFloorList stores the list by reference, so later changes to the caller's list show
     * through here.
     */
    private List<FireExitsFloorBean> floorList;

    public String getBulidName() {
        return this.bulidName;
    }

    public List<FireExitsFloorBean> getFloorList() {
        return this.floorList;
    }

    public void setBulidName(String str) {
        this.bulidName = str;
    }

    public void setFloorList(List<FireExitsFloorBean> list) {
        this.floorList = list;
    }
}
