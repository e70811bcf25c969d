/*
 * Serializable holder for one row of figures tied to a type: its id and name, the winner's number,
 * name and department, head picture, level, best score, game time, win days and two rates. All
 * twelve fields are Strings passed through unchanged by plain getters and setters.
 * HappyTimeWisdomHomeDetailList holds a similar set under other names, such as best_Score,
 * userDept and userNum, and neither class converts to the other.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class HappyTimeHomeRingItemBean implements Serializable {

    private String bestScore;
    /**
     * challengeWinRate and winRate are independent values; neither is computed from the other
     * here.
     */
    private String challengeWinRate;
    /**
     * gameTime is a String with no date parsing, so comparing two rows by it is a text comparison
     * unless the caller parses it first.
     */
    private String gameTime;
    private String headPicUrl;
    private String typeId;
    private String typeName;
    private String userLevel;
    /**
     * winDays is text as well: "9" compares greater than "10" as a String, so parse to int before
     * ordering rows.
     */
    private String winDays;
    private String winRate;
    private String winnerDept;
    private String winnerName;
    private String winnerNo;

    public String getBestScore() {
        return bestScore;
    }

    public String getChallengeWinRate() {
        return challengeWinRate;
    }

    public String getGameTime() {
        return gameTime;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getWinDays() {
        return winDays;
    }

    public String getWinRate() {
        return winRate;
    }

    public String getWinnerDept() {
        return winnerDept;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public String getWinnerNo() {
        return winnerNo;
    }

    public void setBestScore(String bestScore) {
        this.bestScore = bestScore;
    }

    public void setChallengeWinRate(String challengeWinRate) {
        this.challengeWinRate = challengeWinRate;
    }

    public void setGameTime(String gameTime) {
        this.gameTime = gameTime;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setWinDays(String winDays) {
        this.winDays = winDays;
    }

    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }

    public void setWinnerDept(String winnerDept) {
        this.winnerDept = winnerDept;
    }

    public void setWinnerName(String winnerName) {
        this.winnerName = winnerName;
    }

    public void setWinnerNo(String winnerNo) {
        this.winnerNo = winnerNo;
    }

}
