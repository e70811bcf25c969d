/*
 * Serializable response with an isOK status string, an access token and a message, all stored
 * unchanged.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class WxToakenBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String isOK;
    /**
     * Held as plain text in a Serializable object, so it travels with any serialized copy of the
     * bean.
     */
    private String accessToken;
    private String msg;

    public String getIsOK() {
        return isOK;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
