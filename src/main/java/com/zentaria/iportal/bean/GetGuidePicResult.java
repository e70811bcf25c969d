/*
 * Extends CommonResult with a single url string, which stays null until setUrl is called.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class GetGuidePicResult extends CommonResult {
    private static final long serialVersionUID = 1L;
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
