package com.zentaria.iportal.repair.bean;

import java.io.Serializable;

/**
 * One place node of the repair form (list3 of Repair): factory (TypeValue 1), building (2) or floor (3), linked to its parent by ParentId.
 */
public class RepairBaseData implements Serializable {

    private String id;
    private String text;
    private String typeValue;
    private String parentId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}

