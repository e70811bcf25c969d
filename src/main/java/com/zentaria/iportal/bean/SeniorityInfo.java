/*
 * Adds five strings to CommonResult: cumulative years, a description title and URL, plus
 * infoxYears and outerYears. Each has a plain getter and setter.
 */
package com.zentaria.iportal.bean;

public class SeniorityInfo extends CommonResult{
    private String cumYears;// 年资

    public String getCumYears() {
        return cumYears;
    }


    private String descTitle;
    private String infoxYears;

    public String getDescTitle() {
        return descTitle;
    }

    public String getDescURL() {
        return descURL;
    }

    public String getInfoxYears() {
        return infoxYears;
    }

    public String getOuterYears() {
        return outerYears;
    }

    public void setCumYears(String cumYears) {
        this.cumYears = cumYears;
    }

    public void setDescTitle(String descTitle) {
        this.descTitle = descTitle;
    }

    public void setDescURL(String descURL) {
        this.descURL = descURL;
    }

    public void setInfoxYears(String infoxYears) {
        this.infoxYears = infoxYears;
    }

    public void setOuterYears(String outerYears) {
        this.outerYears = outerYears;
    }

    /**
     * Declared after the methods that use them; Java lets fields sit anywhere in the class body.
     */
    private String descURL;
    private String outerYears;

}
