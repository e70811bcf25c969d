/*
 * Serializable holder for one row of user figures: name and number, department, head picture URL,
 * level, total score, count of right topics and two rates. Every value is a String kept as set, so
 * no rate or score is computed or checked here.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * Serializable works here because every field is a String, and String is itself serializable.
 */
public class HappyTimeHomeItemBean implements Serializable {

    private String allScore;
    private String deptDesc;
    private String headPicUrl;
    private String rightRate;
    /**
     * rightTopicQty and rightRate are separate strings, and nothing here derives one from the
     * other, so they can disagree if set inconsistently.
     */
    private String rightTopicQty;
    private String userLevel;
    private String userName;
    private String userNo;
    /**
     * winRate is stored as given; check its format before parsing, since this class does not fix
     * whether it is a fraction or has a percent sign.
     */
    private String winRate;

    public String getAllScore() {
        return allScore;
    }

    public String getDeptDesc() {
        return deptDesc;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getRightRate() {
        return rightRate;
    }

    public String getRightTopicQty() {
        return rightTopicQty;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getWinRate() {
        return winRate;
    }

    public void setAllScore(String allScore) {
        this.allScore = allScore;
    }

    public void setDeptDesc(String deptDesc) {
        this.deptDesc = deptDesc;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public void setRightRate(String rightRate) {
        this.rightRate = rightRate;
    }

    public void setRightTopicQty(String rightTopicQty) {
        this.rightTopicQty = rightTopicQty;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }
}
