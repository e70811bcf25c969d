/*
 * Holds three Gbean groups and a total string; each group starts as a fresh empty Gbean, and
 * getters return those live instances.
 */
package com.zentaria.iportal.iddfacelibrary.metting.calendarview.utils;

/**
 * 加班时间
 */
public class OverTime {
    private Gbean G1 = new Gbean();  //组1
    private Gbean G2 = new Gbean();
    private Gbean G3 = new Gbean();
    private String total; //总时间

    public Gbean getG1() {
        return G1;
    }

    public Gbean getG2() {
        return G2;
    }

    public Gbean getG3() {
        return G3;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Replaces the group object; null is stored as given, so a later getG1 returns null.
     */
    public void setG1(Gbean g1) {
        this.G1 = g1;
    }

    public void setG2(Gbean g2) {
        this.G2 = g2;
    }

    public void setG3(Gbean g3) {
        this.G3 = g3;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
