/*
 * Serializable pair of a type name and a type id, both kept as strings, so the id is never parsed
 * or checked as a number here.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class SwipingItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String typeName;
    private String typeId;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
