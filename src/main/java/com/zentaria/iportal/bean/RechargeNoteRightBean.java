/*
 * Holds title, ddm, time, state and code strings together with a show flag for one entry.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class RechargeNoteRightBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String ddm;
    private String time;
    /**
     * A plain text state, and no allowed values are checked here.
     */
    private String state;
    /**
     * A primitive boolean, so it stays false until setShow(true) is called; its getter is isShow,
     * which gives the bean property the name show.
     */
    private boolean show;
    private String code;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDdm() {
        return ddm;
    }

    public void setDdm(String ddm) {
        this.ddm = ddm;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
