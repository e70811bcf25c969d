/*
 * Serializable image url, web url and type, all strings with plain getters and setters.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class AtyCardItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String imgUrl;
    private String webUrl;
    /**
     * The type is free text; nothing here limits its values.
     */
    private String type;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
