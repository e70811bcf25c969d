/*
 * Holds one flat choice as an id and a description, both text and null until set, with no further
 * logic.
 */
package com.zentaria.iportal.bean;

public class LeaveItemListBean {
    private String codeDesc;
    private String id;

    public String getCodeDesc() {
        return this.codeDesc;
    }

    public String getId() {
        return this.id;
    }

    public void setCodeDesc(String codeDesc) {
        this.codeDesc = codeDesc;
    }

    public void setId(String id) {
        this.id = id;
    }
}
