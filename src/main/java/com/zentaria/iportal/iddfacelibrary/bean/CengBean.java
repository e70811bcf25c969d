/*
 * Serializable holder for one floor string, read through getFLOOR.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.io.Serializable;

/**
 * Describe: 公寓楼层信息
 */
public class CengBean implements Serializable {
    private String FLOOR;

    public String getFLOOR() {
        return FLOOR;
    }

    /**
     * Despite its name this writes FLOOR, and it is the only method that sets it, so callers fill
     * the floor through setAREA.
     */
    public void setAREA(String FLOOR) {
        this.FLOOR = FLOOR;
    }

    @Override
    public String toString() {
        return "CengBean{" +
                "FLOOR='" + FLOOR + '\'' +
                '}';
    }
}
