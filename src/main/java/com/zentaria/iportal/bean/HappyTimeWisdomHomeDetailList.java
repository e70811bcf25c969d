/*
 * Holds one row of figures tied to a type: type id and name, user number, name and department,
 * head picture, level, best score, game time, win days and two rates. All twelve are Strings
 * passed through unchanged by plain accessors.
 */
package com.zentaria.iportal.bean;

/**
 * Unlike HappyTimeHomeRingItemBean, which carries similar fields, this class does not implement
 * Serializable, so Java serialization cannot write its instances.
 */
public class HappyTimeWisdomHomeDetailList {

    /**
     * The underscore carries into the accessor names getBest_Score and setBest_Score, so code that
     * matches by property name must use that spelling.
     */
    private String best_Score;
    private String challengeWinRate;
    private String gameTime;
    private String headPicUrl;
    private String level;
    private String typeId;
    private String typeName;
    private String userDept;
    private String userName;
    private String userNum;
    /**
     * winDays is text; parse it to a number before adding or ordering rows, since "9" sorts after
     * "10" as a String.
     */
    private String winDays;
    private String winRate;

    public String getBest_Score() {
        return best_Score;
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

    public String getLevel() {
        return level;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUserDept() {
        return userDept;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNum() {
        return userNum;
    }

    public String getWinDays() {
        return winDays;
    }

    public String getWinRate() {
        return winRate;
    }

    public void setBest_Score(String best_Score) {
        this.best_Score = best_Score;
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

    public void setLevel(String level) {
        this.level = level;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUserDept(String userDept) {
        this.userDept = userDept;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public void setWinDays(String winDays) {
        this.winDays = winDays;
    }

    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }

}
