/*
 * Same shape as OverTime, three Gbean groups and a total string, but with a toString.
 */
package com.zentaria.iportal.iddfacelibrary.metting.calendarview.utils;

public class Timebonusbean {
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

    /**
     * Nests each group's own text, so a fresh instance prints Timebonusbean{total='null',
     * G1=Gbean{hours='null', time='null'}, followed the same way by G2 and G3.
     */
    @Override
    public String toString() {
        return "Timebonusbean{" +
                "total='" + total + '\'' +
                ", G1=" + G1 +
                ", G2=" + G2 +
                ", G3=" + G3 +
                '}';
    }
}
