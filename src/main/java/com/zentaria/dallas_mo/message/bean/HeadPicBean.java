/*
 * Holds the reply to a head picture request as three strings with plain accessors; IsOK and Msg
 * stay text, so callers compare them as strings, and any field not set is null.
 */
package com.zentaria.dallas_mo.message.bean;

import java.io.Serializable;

/**
 * Reply of 一账通-Account-GetHeadPic: the head picture URL of the user.
 */
public class HeadPicBean implements Serializable {
    private String IsOK;
    private String Msg;
    private String Url;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String isOK) {
        this.IsOK = isOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        this.Url = url;
    }
}
