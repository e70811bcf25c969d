/*
 * Extends CommonResult with four prize Strings (amount, details, time and type) and a toString
 * that joins all four into one line.
 */
package com.zentaria.iportal.bean;

public class HappyTimePrizeInfo extends CommonResult {
    private String prizeAmount;
    private String prizeDetails;
    private String prizeTime;
    private String prizeType;

    public String getPrizeAmount() {
        return prizeAmount;
    }

    public String getPrizeDetails() {
        return prizeDetails;
    }

    public String getPrizeTime() {
        return prizeTime;
    }

    public String getPrizeType() {
        return prizeType;
    }

    public void setPrizeAmount(String prizeAmount) {
        this.prizeAmount = prizeAmount;
    }

    public void setPrizeDetails(String prizeDetails) {
        this.prizeDetails = prizeDetails;
    }

    public void setPrizeTime(String prizeTime) {
        this.prizeTime = prizeTime;
    }

    public void setPrizeType(String prizeType) {
        this.prizeType = prizeType;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation, so a null field prints as the word null; with
        // only prizeType set to A the output reads prizeType=A, prizeAmount=null and so on. Fields
        // inherited from CommonResult are left out.
        return "HappyTimePrizeResult [prizeType=" + prizeType + ", prizeAmount=" + prizeAmount + ", prizeTime=" + prizeTime + ", prizeDetails=" + prizeDetails + "]";
    }


}
