package com.zentaria.dallas_core.bean;

/**
 * Plain gateway reply: IsOK "1" on success, Msg the message to show.
 */
public class CommonResult implements java.io.Serializable {
    private String IsOK;
    private String Msg;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String isOK) {
        IsOK = isOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }
}
