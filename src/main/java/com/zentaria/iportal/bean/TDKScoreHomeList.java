/*
 * Describes one entry with a score status, a declare text, a report title, current scores, a num,
 * a picture URL and a team id, all strings. Each getter returns exactly what its setter stored,
 * and unset fields stay null.
 */
package com.zentaria.iportal.bean;

public class TDKScoreHomeList {

    private String scoreStatus;
    private String declare;
    private String reportTitle;
    /**
     * Scores are text, so ranking entries by them needs parsing; compared as strings, "9" sorts
     * after "10".
     */
    private String currentScores;
    private String num;
    private String picUrl;
    private String teamId;

    public String getScoreStatus() {
        return scoreStatus;
    }

    public void setScoreStatus(String scoreStatus) {
        this.scoreStatus = scoreStatus;
    }

    public String getDeclare() {
        return declare;
    }

    public void setDeclare(String declare) {
        this.declare = declare;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public String getCurrentScores() {
        return currentScores;
    }

    public void setCurrentScores(String currentScores) {
        this.currentScores = currentScores;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }


}
