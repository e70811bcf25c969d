/*
 * Extends CommonResult with one path string, which is stored and returned unchanged.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class GetThemePath extends CommonResult {
    private static final long serialVersionUID = 1L;
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
