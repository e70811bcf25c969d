/*
 * Holds remaining annual-leave figures on top of CommonResult. All three values are kept as text,
 * so any hours or counts must be parsed by the caller.
 */
package com.zentaria.iportal.bean;

/**
 * 年假剩余
 */

public class VacateDateResult extends CommonResult {
    private String haeaCode;
    private String haeaTimes;
    private String sysHours;

    public String getHaeaCode() {
        return haeaCode;
    }

    public String getHaeaTimes() {
        return haeaTimes;
    }

    public String getSysHours() {
        return sysHours;
    }

    public void setHaeaCode(String haeaCode) {
        this.haeaCode = haeaCode;
    }

    public void setHaeaTimes(String haeaTimes) {
        this.haeaTimes = haeaTimes;
    }

    public void setSysHours(String sysHours) {
        this.sysHours = sysHours;
    }
}
