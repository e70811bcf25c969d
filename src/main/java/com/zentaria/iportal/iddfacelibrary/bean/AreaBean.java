/*
 * Serializable holder for one area string, written by setAREA, read by getAREA and shown by
 * toString.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.io.Serializable;

/**
 * Describe: 公寓楼栋区域
 */
public class AreaBean implements Serializable {
    private String AREA;

    public String getAREA() {
        return AREA;
    }

    public void setAREA(String AREA) {
        this.AREA = AREA;
    }

    @Override
    public String toString() {
        // With AREA set to "A1" this returns AreaBean{AREA='A1'}, and a null AREA prints as 'null'
        // inside the quotes.
        return "AreaBean{" +
                "AREA='" + AREA + '\'' +
                '}';
    }
}
