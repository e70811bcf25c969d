/*
 * Serializable grouping of one factory string with a list of AreaBean entries. It is a nested form
 * of AreaBean, keyed by factory.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Describe: 公寓楼栋区域
 */
public class FactoryAreaBean implements Serializable {
    private String FACTORY;
    /**
     * Starts empty, so getArrayList returns null only after setArrayList(null). The getter and
     * setter use the name arrayList instead of VALUES2, and the getter returns this same list
     * object, so changes to it reach the bean.
     */
    private ArrayList<AreaBean> VALUES2 = new ArrayList<AreaBean>();

    public ArrayList<AreaBean> getArrayList() {
        return VALUES2;
    }

    public String getFACTORY() {
        return FACTORY;
    }

    public void setArrayList(ArrayList<AreaBean> VALUES2) {
        this.VALUES2 = VALUES2;
    }

    public void setFACTORY(String FACTORY) {
        this.FACTORY = FACTORY;
    }

    @Override
    public String toString() {
        // Labels the list arrayList and prints each AreaBean through its own toString.
        return "FactoryAreaBean{" +
                "FACTORY='" + FACTORY + '\'' +
                ", arrayList=" + VALUES2 +
                '}';
    }
}
