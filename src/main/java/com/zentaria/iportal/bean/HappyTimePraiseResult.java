/*
 * Extends CommonResult with two Strings, resFlag and serverIp, stored and returned unchanged; no
 * value of resFlag is interpreted here.
 */
package com.zentaria.iportal.bean;

public class HappyTimePraiseResult extends CommonResult {
    private String resFlag;
    private String serverIp;

    public String getResFlag() {
        return resFlag;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setResFlag(String resFlag) {
        this.resFlag = resFlag;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }
}
