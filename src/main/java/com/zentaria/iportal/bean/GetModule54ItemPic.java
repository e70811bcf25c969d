/*
 * Carries one picture URL string, stored exactly as it was set, null included.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class GetModule54ItemPic implements Serializable {
    private static final long serialVersionUID = 1L;
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
