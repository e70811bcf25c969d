/*
 * Holds a shoe position and an area code and name, all strings, with plain getters and setters.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class ShoeBoxArea implements Serializable {
    private String ShoePosition;
    private String strAreaCode;
    private String strAreaName;


    /**
     * Only this getter maps null to ""; the area code and name getters may return null.
     */
    public String getShoePosition() {
        return ShoePosition == null ? "" : ShoePosition;
    }

    public String getStrAreaCode() {
        return strAreaCode;
    }

    public String getStrAreaName() {
        return strAreaName;
    }

    public void setShoePosition(String shoePosition) {
        this.ShoePosition = shoePosition;
    }

    public void setStrAreaCode(String strAreaCode) {
        this.strAreaCode = strAreaCode;
    }

    public void setStrAreaName(String strAreaName) {
        this.strAreaName = strAreaName;
    }

}
