/*
 * Pairs one category string with a list of SheShiBean entries. The list starts empty, and the
 * getter hands out the live list, so adding to it changes this bean.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.util.ArrayList;

public class LeiBiBean {

    private String CATEGORY;
    private ArrayList<SheShiBean> VALUES2 = new ArrayList<>();

    /**
     * Reads and writes the CATEGORY field under the accessor name EQUIP_NAME.
     */
    public String getEQUIP_NAME() {
        return CATEGORY;
    }

    public void setEQUIP_NAME(String EQUIP_NAME) {
        this.CATEGORY = EQUIP_NAME;
    }

    public ArrayList<SheShiBean> getVALUES2() {
        return VALUES2;
    }

    public void setVALUES2(ArrayList<SheShiBean> VALUES2) {
        this.VALUES2 = VALUES2;
    }
    @Override
    public String toString() {
        return "LeiBiBean{" +
                "CATEGORY='" + CATEGORY + '\'' +
                ", VALUES2=" + VALUES2 +
                '}';
    }
}
