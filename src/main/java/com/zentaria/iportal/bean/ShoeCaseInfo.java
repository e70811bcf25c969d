/*
 * Holds four strings for a shoe case: area, code, floor and position. The getters and setters keep
 * the underscore names, such as getBox_area, so bean tools that derive property names from them
 * see box_area and the like.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * 鞋柜实体
 *
 */
public class ShoeCaseInfo implements Serializable {

    private String box_area;
    private String box_code;
    private String box_floor;
    private String box_position;

    public String getBox_area() {
        return box_area;
    }

    public String getBox_code() {
        return box_code;
    }

    public String getBox_floor() {
        return box_floor;
    }

    public String getBox_position() {
        return box_position;
    }

    public void setBox_area(String box_area) {
        this.box_area = box_area;
    }

    public void setBox_code(String box_code) {
        this.box_code = box_code;
    }

    public void setBox_floor(String box_floor) {
        this.box_floor = box_floor;
    }

    public void setBox_position(String box_position) {
        this.box_position = box_position;
    }
}
