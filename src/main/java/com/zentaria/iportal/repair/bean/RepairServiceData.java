/*
 * Holds two strings, ServiceTel and ServiceWindows, through plain getters and setters; both start
 * null and neither is checked.
 */
package com.zentaria.iportal.repair.bean;

import java.io.Serializable;

/**
 * 实体类
 */
public class RepairServiceData implements Serializable {

    private String ServiceTel;

    private String ServiceWindows;

    public String getServiceTel() {
        return ServiceTel;
    }

    public String getServiceWindows() {
        return ServiceWindows;
    }

    public void setServiceTel(String serviceTel) {
        ServiceTel = serviceTel;
    }

    public void setServiceWindows(String serviceWindows) {
        ServiceWindows = serviceWindows;
    }
}
