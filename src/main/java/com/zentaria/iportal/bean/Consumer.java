/*
 * One row of consumption data for display. The first ten fields come in pairs, each value beside a
 * Title string, for example pay and payTitle, so a row carries both the label and the value. The
 * last three fields hold a single payment's time, place and amount. Every field is a String with
 * no checks, and a row may fill only one group, leaving the other null.
 */
package com.zentaria.iportal.bean;

//消费信息列表
public class Consumer {

    /**
     * Each value field has a partner ending in Title; setting one never sets the other, so both
     * must be filled for a labelled value.
     */
    private String ownername;
    private String ownernameTitle;
    private String xfposday;
    private String xfposdayTitle;
    private String dinnerType;
    private String dinnerTypeTitle;
    /**
     * pay and remaining are kept as text, so any sum or comparison needs parsing first.
     */
    private String pay;
    private String payTitle;
    private String remaining;
    private String remainingTitle;

    public String getDinnerType() {
        return dinnerType;
    }

    public String getDinnerTypeTitle() {
        return dinnerTypeTitle;
    }

    public String getOwnername() {
        return ownername;
    }

    public String getOwnernameTitle() {
        return ownernameTitle;
    }

    public String getPay() {
        return pay;
    }

    public String getPayTitle() {
        return payTitle;
    }

    public String getRemaining() {
        return remaining;
    }

    public String getRemainingTitle() {
        return remainingTitle;
    }

    public String getXfposday() {
        return xfposday;
    }

    public String getXfposdayTitle() {
        return xfposdayTitle;
    }

    public void setDinnerType(String dinnerType) {
        this.dinnerType = dinnerType;
    }

    public void setDinnerTypeTitle(String dinnerTypeTitle) {
        this.dinnerTypeTitle = dinnerTypeTitle;
    }

    public void setOwnername(String ownername) {
        this.ownername = ownername;
    }

    public void setOwnernameTitle(String ownernameTitle) {
        this.ownernameTitle = ownernameTitle;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public void setPayTitle(String payTitle) {
        this.payTitle = payTitle;
    }

    public void setRemaining(String remaining) {
        this.remaining = remaining;
    }

    public void setRemainingTitle(String remainingTitle) {
        this.remainingTitle = remainingTitle;
    }

    public void setXfposday(String xfposday) {
        this.xfposday = xfposday;
    }

    public void setXfposdayTitle(String xfposdayTitle) {
        this.xfposdayTitle = xfposdayTitle;
    }

    /** GetConsumeByMResult rows (ConsumeDetail): time, place and amount of one payment */
    private String consume_Time;
    /**
     * The underscore stays in the accessor names, giving getConsume_Pos and setConsume_Pos.
     */
    private String consume_Pos;
    private String consume_Amount;

    public String getConsume_Time() {
        return consume_Time;
    }

    public void setConsume_Time(String consume_Time) {
        this.consume_Time = consume_Time;
    }

    public String getConsume_Pos() {
        return consume_Pos;
    }

    public void setConsume_Pos(String consume_Pos) {
        this.consume_Pos = consume_Pos;
    }

    public String getConsume_Amount() {
        return consume_Amount;
    }

    public void setConsume_Amount(String consume_Amount) {
        this.consume_Amount = consume_Amount;
    }
}
