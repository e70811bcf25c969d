/*
 * Serializable type name and id, both strings and null until set.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class AtyTestItemBean implements Serializable {
    /**
     * Fixed UID keeps older serialized forms readable.
     */
    private static final long serialVersionUID = 1L;
    private String typeName;
    private String id;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
