/*
 * Holds only a status pair, IsOK and Msg, both plain strings that start null and are returned as
 * last set.
 */
package com.zentaria.iportal.bean.xiaoxiao;

public class CommitBean {

    private String IsOK;
    private String Msg;

    public String getIsOK() {
        return IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }
}
