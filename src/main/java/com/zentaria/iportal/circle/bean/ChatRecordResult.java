/*
 * Holds a server reply made of a status string, a message and a list of IMMessage records, each
 * stored and returned as given. The field named List does not hide the java.util.List type,
 * because Java keeps field names and type names apart.
 */
package com.zentaria.iportal.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Chat history of a circle group from the server.
 */
public class ChatRecordResult implements Serializable {
    private String IsOk;
    private String Msg;
    private List<IMMessage> List;

    public String getIsOk() {
        return IsOk;
    }

    public void setIsOk(String isOk) {
        this.IsOk = isOk;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    public List<IMMessage> getList() {
        return List;
    }

    public void setList(List<IMMessage> list) {
        this.List = list;
    }
}
