/*
 * Serializable pair of strings, str and des, supplied together through the single constructor;
 * either can be replaced later by its setter, and no value is checked or defaulted.
 */
package com.zentaria.dallas_mo.message.bean;

import java.io.Serializable;

/**
 * 连接状态bean
 */
public class CnnStatusBean implements Serializable{

    private String str;
    private String des;

    public CnnStatusBean(String str, String des) {
        this.str = str;
        this.des = des;
    }

    public String getDes() {
        return des;
    }

    public String getStr() {
        return str;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
