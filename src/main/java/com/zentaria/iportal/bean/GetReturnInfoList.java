/*
 * Holds one label with its info text; both are strings that are stored and returned unchanged.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class GetReturnInfoList implements Serializable {
    private static final long serialVersionUID = 1L;
    private String label;
    private String info;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
