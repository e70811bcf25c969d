/*
 * Serializable holder of three strings, empNo, time and multiTime, with plain getters and setters;
 * nothing is defaulted or checked, so each field reads null until its setter runs.
 */
package com.zentaria.dallas_mo.message.bean;

import java.io.Serializable;

public class ChatLastTimeBean implements Serializable{

    private String empNo;
    private String time;
    private String multiTime;

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMultiTime() {
        return multiTime;
    }

    public void setMultiTime(String multiTime) {
        this.multiTime = multiTime;
    }
}
