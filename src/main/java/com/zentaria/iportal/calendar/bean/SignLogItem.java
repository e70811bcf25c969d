/*
 * Serializable sign log row of four strings: optTime, routeDesc, routeFlag and fontColor. All four
 * start null and are set and read only through the matching setters and getters, with no format
 * checks on the time or color text.
 */
package com.zentaria.iportal.calendar.bean;

import java.io.Serializable;

public class SignLogItem implements Serializable {
    private String fontColor;
    private String optTime;
    private String routeDesc;
    private String routeFlag;

    public String getFontColor() {
        return this.fontColor;
    }

    public String getOptTime() {
        return this.optTime;
    }

    public String getRouteDesc() {
        return this.routeDesc;
    }

    public String getRouteFlag() {
        return this.routeFlag;
    }

    public void setFontColor(String str) {
        this.fontColor = str;
    }

    public void setOptTime(String str) {
        this.optTime = str;
    }

    public void setRouteDesc(String str) {
        this.routeDesc = str;
    }

    public void setRouteFlag(String str) {
        this.routeFlag = str;
    }
}
