/*
 * Pairs a building string with a list of CengBean entries that starts empty, and the getter
 * returns the live list. Serializing the bean also writes that list and every element, so each
 * element must itself be serializable.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LouCengBean implements Serializable{

    private String BUILD;
    private ArrayList<CengBean> VALUES2 = new ArrayList<>();

    public String getBUILD() {
        return BUILD;
    }

    public void setBUILD(String BUILD) {
        this.BUILD = BUILD;
    }

    public ArrayList<CengBean> getVALUES2() {
        return VALUES2;
    }

    public void setVALUES2(ArrayList<CengBean> VALUES2) {
        this.VALUES2 = VALUES2;
    }

    @Override
    public String toString() {
        return "LouCengBean{" +
                "BUILD='" + BUILD + '\'' +
                ", VALUES2=" + VALUES2 +
                '}';
    }
}
