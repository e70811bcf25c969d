/*
 * Holds one group of enrollment code rows: the group's id, code and name plus its list of rows.
 * The getIsOk, getMsg and getList readers return the same id, name and list reference as getId,
 * getName and getItems.
 */
package com.zentaria.iportal.workinfo.bean;

import java.util.List;

public class EnrollGroupBean {

    private String id;
    private String code;
    private String name;
    /**
     * Stays null until setItems is called; the list is stored by reference.
     */
    private List<EnrollItemBean> items;

    public List<EnrollItemBean> getItems() {
        return items;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setItems(List<EnrollItemBean> items) {
        this.items = items;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /* GetBaseCodeResult keeps IsOK in id, Msg in name and the rows in items (ResponseParser.parseBaseCode). */
    public String getIsOk() {
        return id;
    }

    public String getMsg() {
        return name;
    }

    public List<EnrollItemBean> getList() {
        return items;
    }
}
