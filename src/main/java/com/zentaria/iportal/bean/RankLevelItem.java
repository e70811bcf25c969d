/*
 * Serializable pair of an Id and a Desc1 text for one RankLevel entry, set and read through plain
 * accessors.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class RankLevelItem implements Serializable{
    /* <RankLevel /> */
    private String Id;
    private String Desc1;
    public String getDesc1() {
        return Desc1;
    }
    public String getId() {
        return Id;
    }
    public void setDesc1(String desc1) {
        Desc1 = desc1;
    }
    public void setId(String id) {
        Id = id;
    }
}
