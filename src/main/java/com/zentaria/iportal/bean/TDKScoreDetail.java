/*
 * Carries the detail of one report on top of CommonResult: a floor, a report title, a chuName, a
 * first-part score, a picture URL, a reporter, a first-part URL, and a list of TDKScoreDetailList
 * rows. Every value except the list is a string, and nothing is converted or checked.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class TDKScoreDetail extends CommonResult {

    private String floor;
    private String reportTitle;
    private String chuName;
    /**
     * Kept as text, so arithmetic on the score needs a null check and parsing first.
     */
    private String partOneScore;
    private String picUrl;
    private String reporter;
    private String partOneUrl;

    public String getPartOneUrl() {
        return partOneUrl;
    }

    public void setPartOneUrl(String partOneUrl) {
        this.partOneUrl = partOneUrl;
    }

    private List<TDKScoreDetailList> list;

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public String getChuName() {
        return chuName;
    }

    public void setChuName(String chuName) {
        this.chuName = chuName;
    }

    public String getPartOneScore() {
        return partOneScore;
    }

    public void setPartOneScore(String partOneScore) {
        this.partOneScore = partOneScore;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getReporter() {
        return reporter;
    }

    public void setReporter(String reporter) {
        this.reporter = reporter;
    }

    /**
     * Returns the stored list itself, so adding rows through it changes this bean.
     */
    public List<TDKScoreDetailList> getList()
    {return list;}

    public void setList(List<TDKScoreDetailList> list)
    {this.list = list;}

}
