/*
 * A Serializable record of five log strings that the constructor sets together, with setters for
 * later changes. Getters turn null into an empty string, but toString joins the raw fields, so a
 * null field prints there as "null".
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class CainiUserLogBean implements Serializable {


    private String time;
    private String remark;
    private String msg;
    private String type;
    private String miaoshu;

    /**
     * Takes all five values positionally, so swapping two string arguments compiles but stores
     * them in the wrong fields.
     */
    public CainiUserLogBean(String time, String remark, String msg, String type, String miaoshu) {
        this.time = time;
        this.remark = remark;
        this.msg = msg;
        this.type = type;
        this.miaoshu = miaoshu;
    }

    public String getMiaoshu() {
        return (miaoshu == null ? "" : miaoshu);
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }

    /**
     * The left operand is a String, so each '|' char is appended as text rather than added as a
     * number. For example, "a","b","c","d","e" gives "a|b|c|d|e", while a null time gives
     * "null|b|c|d|e".
     */
    @Override
    public String toString() {
        return time + '|' + remark + '|' + msg + '|' + type + '|' + miaoshu;
    }

    public String getMsg() {
        return (msg == null ? "" : msg);
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRemark() {
        return (remark == null ? "" : remark);
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return (time == null ? "" : time);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return (type == null ? "" : type);
    }

    public void setType(String type) {
        this.type = type;
    }
}
