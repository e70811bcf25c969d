package com.zentaria.iportal.customservice.bean;

import java.io.Serializable;

/* GENERATED-P2: fields and accessors are the ones the callers and parsers use. */
public class RobotReplyData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String time;
    private String data;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
