/*
 * Serializable holder for one color string, stored exactly as set with no format check.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class WorkPlanRaingColorItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
