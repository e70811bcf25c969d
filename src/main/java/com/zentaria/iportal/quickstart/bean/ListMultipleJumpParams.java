/*
 * Holds an event id, button name, menu id and params string. They are copied from a
 * GetSubeventsBean.List2DTO or from another instance, or left null by the no-arg constructor.
 */
package com.zentaria.iportal.quickstart.bean;

import java.io.Serializable;

public class ListMultipleJumpParams implements Serializable {
    private String eventId;
    private String btnName;
    private String menuId;
    private String params;

    /**
     * Copies the four values from the given entry; a null argument throws NullPointerException at
     * the first getter call.
     */
    public ListMultipleJumpParams(GetSubeventsBean.List2DTO list) {
        this.eventId = list.getEventId();
        this.btnName = list.getBtnName();
        this.menuId = list.getMenuId();
        this.params = list.getParams();
    }

    public String getBtnName() {
        return btnName;
    }

    public String getEventId() {
        return eventId;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getParams() {
        return params;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * The copy shares the same String references, and Strings are immutable, so later setter calls
     * on either object do not affect the other.
     */
    public ListMultipleJumpParams(ListMultipleJumpParams listMultipleJumpParams) {
        this.eventId = listMultipleJumpParams.getEventId();
        this.btnName = listMultipleJumpParams.getBtnName();
        this.menuId = listMultipleJumpParams.getMenuId();
        this.params = listMultipleJumpParams.getParams();
    }

    public ListMultipleJumpParams() {
    }
}
