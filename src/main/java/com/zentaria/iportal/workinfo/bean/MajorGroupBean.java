/*
 * Holds one named group of study fields: its id, code and name plus the list of MajorFieldBean
 * entries under it.
 */
package com.zentaria.iportal.workinfo.bean;

import java.util.List;

public class MajorGroupBean {

    private String id;
    private String code;
    private String name;
    /**
     * Stays null until setItems is called; the list reference is stored and returned as given.
     */
    private List<MajorFieldBean> items;

    public List<MajorFieldBean> getItems() {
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

    public void setItems(List<MajorFieldBean> items) {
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

}
