/*
 * Serializable description of one day flag as three strings, an icon image, an icon name and an
 * icon type, each kept as given by its setter and returned by its getter with no checks.
 */
package com.zentaria.iportal.calendar.bean;

import java.io.Serializable;

public class CalendarBaseDayFlag implements Serializable {
    private String iconImg;
    private String iconName;
    private String iconType;

    public String getIconImg() {
        return this.iconImg;
    }

    public String getIconName() {
        return this.iconName;
    }

    public String getIconType() {
        return this.iconType;
    }

    public void setIconImg(String str) {
        this.iconImg = str;
    }

    public void setIconName(String str) {
        this.iconName = str;
    }

    public void setIconType(String str) {
        this.iconType = str;
    }
}
