/*
 * Carries one message string set at construction. Msg is public, so it can be changed directly as
 * well as through setMsg.
 */
package com.zentaria.iportal.quickstart.bean;

import java.io.Serializable;

public class MultipleMessageEvent implements Serializable {
    public String Msg;

    public MultipleMessageEvent(String msg) {
        Msg = msg;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }
}
