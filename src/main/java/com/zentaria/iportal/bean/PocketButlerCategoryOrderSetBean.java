/*
 * Holds a parent class id and name as Strings, set through the two-argument constructor or the
 * setters.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class PocketButlerCategoryOrderSetBean implements Serializable {
    private String ParentClassId;

    public String getParentClassId() {
        return ParentClassId;
    }

    public String getParentClassName() {
        return ParentClassName;
    }

    /**
     * The parameter names differ from the fields only in case, so the assignment needs no this
     * qualifier.
     */
    public void setParentClassId(String parentClassId) {
        ParentClassId = parentClassId;
    }

    public void setParentClassName(String parentClassName) {
        ParentClassName = parentClassName;
    }

    private String ParentClassName;


    /**
     * Leaves both fields null until the setters are called.
     */
    public PocketButlerCategoryOrderSetBean() {
    }

    public PocketButlerCategoryOrderSetBean(String parentClassId, String parentClassName) {
        ParentClassId = parentClassId;
        ParentClassName = parentClassName;

    }

}
