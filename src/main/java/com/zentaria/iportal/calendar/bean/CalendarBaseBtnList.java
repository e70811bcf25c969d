/*
 * Serializable holder for one button: its name, type, icon image and verficationMode, each a plain
 * string read and written through matching getters and setters.
 */
package com.zentaria.iportal.calendar.bean;

import java.io.Serializable;

public class CalendarBaseBtnList implements Serializable {
    private String btnName;
    private String btnType;
    private String iconImg;
    /**
     * Starts as "-1" rather than null, so a button whose mode is never set still reads as "-1".
     */
    private String verficationMode = "-1";

    public String getBtnName() {
        return this.btnName;
    }

    public String getBtnType() {
        return this.btnType;
    }

    public String getIconImg() {
        return this.iconImg;
    }

    public String getVerficationMode() {
        return this.verficationMode;
    }

    public void setBtnName(String str) {
        this.btnName = str;
    }

    public void setBtnType(String str) {
        this.btnType = str;
    }

    public void setIconImg(String str) {
        this.iconImg = str;
    }

    public void setVerficationMode(String str) {
        this.verficationMode = str;
    }
}
