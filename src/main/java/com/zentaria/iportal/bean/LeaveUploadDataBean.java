/*
 * Holds upload-form text on top of CommonResult: a name, start and end dates, a message and its
 * URL, and a letter text. getLetterUndertaking is the only accessor that replaces null.
 */
package com.zentaria.iportal.bean;

public class LeaveUploadDataBean extends CommonResult {
    private String LetterUndertaking;
    private String endDate;
    private String messageUrl;
    private String name;
    private String showMessage;
    private String startDate;

    public String getEndDate() {
        return this.endDate;
    }

    /**
     * Returns "" when the field is null, so a caller can test isEmpty() or show the value
     * directly; the other getters here can still return null.
     */
    public String getLetterUndertaking() {
        String str = this.LetterUndertaking;
        return str == null ? "" : str;
    }

    public String getMessageUrl() {
        return this.messageUrl;
    }

    public String getName() {
        return this.name;
    }

    public String getShowMessage() {
        return this.showMessage;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setLetterUndertaking(String letterUndertaking) {
        this.LetterUndertaking = letterUndertaking;
    }

    public void setMessageUrl(String messageUrl) {
        this.messageUrl = messageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowMessage(String showMessage) {
        this.showMessage = showMessage;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
