/*
 * Holds one enrollment code row: an id, a name and a detail object. getTypeCode and getCode both
 * return the id, and getItemDetail returns the same detail as getDetail.
 */
package com.zentaria.iportal.workinfo.bean;

import com.zentaria.iportal.bean.ActivityEnrollItemDetail;

public class EnrollItemBean {

    private String id;
    private String name;
    /**
     * Never created here; it stays null until setDetail runs.
     */
    private ActivityEnrollItemDetail detail;

    public ActivityEnrollItemDetail getDetail() {
        return detail;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setDetail(ActivityEnrollItemDetail detail) {
        this.detail = detail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    /* The id is the row's TypeValue (its type code) and the detail its value and text (ResponseParser.parseBaseCode). */
    public String getTypeCode() {
        return id;
    }

    public String getCode() {
        return id;
    }

    public ActivityEnrollItemDetail getItemDetail() {
        return detail;
    }
}
