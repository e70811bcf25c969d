/*
 * A Serializable entry that pairs two strings, typeFlag and parentId, with an
 * ActivityEnrollItemDetail; BaseCodeListResult holds a list of these entries.
 */
package com.zentaria.iportal.workinfo.bean;

import com.zentaria.iportal.bean.ActivityEnrollItemDetail;
import java.io.Serializable;

public class DropDataBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String typeFlag;
    private String parentId;
    /**
     * Held by reference: setDetail stores the object it is given, and getDetail returns that same
     * object.
     */
    private ActivityEnrollItemDetail detail;

    public String getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(String typeFlag) {
        this.typeFlag = typeFlag;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public ActivityEnrollItemDetail getDetail() {
        return detail;
    }

    public void setDetail(ActivityEnrollItemDetail detail) {
        this.detail = detail;
    }
}
