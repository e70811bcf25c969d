/*
 * Holds a page url and an icon url as two separate strings; here setting one never touches the
 * other, whereas HospitalEntry overrides setIconUrl to copy the icon url into url too.
 */
package com.zentaria.iportal.hospital.bean;

import java.io.Serializable;

public class HospitalItemBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String url;
    private String iconUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
