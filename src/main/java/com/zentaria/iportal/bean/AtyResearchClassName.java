/*
 * Serializable holder of a single class name string.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class AtyResearchClassName implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Stored as given; nothing here checks that such a class exists.
     */
    private String className;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
