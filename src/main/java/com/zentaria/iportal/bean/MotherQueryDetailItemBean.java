/*
 * One coloured key/value row for a detail list, with all three parts plain strings; it is
 * Serializable so rows can travel inside serialized objects.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * <p>  小孩查询BEAN对象</p>
 */
public class MotherQueryDetailItemBean implements Serializable{
    /**
     * color : #ff0000
     * key : 数量
     * val : 100
     */

    private String color;
    private String key;
    /**
     * Kept as text, so a numeric value such as the sample's 100 arrives as "100".
     */
    private String val;



    public String getColor() {
        return color;
    }

    public String getKey() {
        return key;
    }

    public String getVal() {
        return val;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setVal(String val) {
        this.val = val;
    }


}
