/*
 * Result type that adds a phone string and a workTime string to whatever CommonResult carries;
 * both are stored as given, with no format checks.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class ServicePhone extends CommonResult {
    private static final long serialVersionUID = 1L;
    private String phone;
    private String workTime;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }
}
