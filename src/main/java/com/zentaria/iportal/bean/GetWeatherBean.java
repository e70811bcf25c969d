/*
 * Holds a content string and a msg string, each set and read on its own; neither is parsed or
 * validated here.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class GetWeatherBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String content;
    private String msg;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
