/*
 * Top of a three-level tree: an area names its buildings, each FireExitsbulidBean lists its
 * floors, and each FireExitsFloorBean carries a safety map URL.
 */
package com.zentaria.iportal.safe.bean;

import java.util.List;

public class FireExitsAreaBean {
    private String areaName;
    /**
     * Null until setBuildList is called, so callers iterating it need a null check.
     */
    private List<FireExitsbulidBean> buildList;

    public String getAreaName() {
        return this.areaName;
    }

    public List<FireExitsbulidBean> getBuildList() {
        return this.buildList;
    }

    public void setAreaName(String str) {
        this.areaName = str;
    }

    public void setBuildList(List<FireExitsbulidBean> list) {
        this.buildList = list;
    }
}
