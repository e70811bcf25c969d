/*
 * Holds a total string and a list of detailoneBean entries; the list starts empty rather than
 * null, but setDetail stores whatever is passed, including null.
 */
package com.zentaria.iportal.iddfacelibrary.metting.calendarview.utils;

import java.util.ArrayList;

public class LeavenBean {
    private String total; //请假总时间
    private ArrayList<detailoneBean> detail=new ArrayList<>();//请假列表

    public ArrayList<detailoneBean> getDetail() {
        return detail;
    }

    public String getTotal() {
        return total;
    }

    public void setDetail(ArrayList<detailoneBean> detail) {
        this.detail = detail;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * The list prints through ArrayList.toString, which calls each detailoneBean's toString, e.g.
     * detail=[] when empty.
     */
    @Override
    public String toString() {
        return "LeavenBean{" +
                "total='" + total + '\'' +
                ", detail=" + detail +
                '}';
    }
}
