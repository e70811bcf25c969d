/*
 * Holds a total string and a list of DetailtwoBean entries that starts empty; setDetail swaps in
 * the given list, null included.
 */
package com.zentaria.iportal.iddfacelibrary.metting.calendarview.utils;

import java.util.ArrayList;

/**
 * 工作未满时间明细
 */
public class WorklessBean {
    private String total;
    private ArrayList<DetailtwoBean> detail=new ArrayList<>();

    public ArrayList<DetailtwoBean> getDetail() {
        return detail;
    }

    public String getTotal() {
        return total;
    }

    public void setDetail(ArrayList<DetailtwoBean> detail) {
        this.detail = detail;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * An empty list prints as detail=[] and each entry uses DetailtwoBean's toString.
     */
    @Override
    public String toString() {
        return "WorklessBean{" +
                "total='" + total + '\'' +
                ", detail=" + detail +
                '}';
    }
}
