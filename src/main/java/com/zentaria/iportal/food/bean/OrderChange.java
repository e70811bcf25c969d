/*
 * One entry in an order's change list, holding a time string and a descn string, both stored as
 * given.
 */
package com.zentaria.iportal.food.bean;

import com.zentaria.iportal.bean.CommonResult;

public class OrderChange extends CommonResult {

    private String time;

    private String descn;

    public String getDescn() {
        return descn;
    }

    public String getTime() {
        return time;
    }

    public void setDescn(String descn) {
        this.descn = descn;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
