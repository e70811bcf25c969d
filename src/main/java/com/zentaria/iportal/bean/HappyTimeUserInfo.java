/*
 * Extends CommonResult with one user's figures: number, name, department, head picture URL, level,
 * total score, count of right answers, and right and win rates, all as Strings with no parsing or
 * checks. HappyTimeHomeItemBean carries similar data under other names (userNo, headPicUrl,
 * rightTopicQty), so copying between the two means mapping each name by hand.
 */
package com.zentaria.iportal.bean;

public class HappyTimeUserInfo extends CommonResult {
    /**
     * allRightNum is independent of rightRate here: setting allRightNum to 8 leaves rightRate
     * unchanged, so callers must set both.
     */
    private String allRightNum;
    private String allScore;
    private String dept;
    private String headUrl;
    private String level;
    private String rightRate;
    private String userName;
    private String userNum;
    /**
     * Rates are stored as given; parse them before comparing two users, because as text "9" sorts
     * above "10".
     */
    private String winRate;

    public String getAllRightNum() {
        return allRightNum;
    }

    public String getAllScore() {
        return allScore;
    }

    public String getDept() {
        return dept;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getLevel() {
        return level;
    }

    public String getRightRate() {
        return rightRate;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNum() {
        return userNum;
    }

    public String getWinRate() {
        return winRate;
    }

    public void setAllRightNum(String allRightNum) {
        this.allRightNum = allRightNum;
    }

    public void setAllScore(String allScore) {
        this.allScore = allScore;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setRightRate(String rightRate) {
        this.rightRate = rightRate;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }
}
