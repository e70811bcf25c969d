/*
 * Serializable model holding a status, a message and a list of champion entries. Each entry holds
 * one user's best score, win rates, game time, picture location, level, type id and name,
 * department, name, number and win days as strings. The list starts empty, so getChampions is
 * non-null unless it is replaced with null.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChampionInfo implements Serializable{

    /**
     * Non-static inner class, so each Champion keeps a hidden reference to its ChampionInfo.
     * Serializing a Champion on its own also writes that enclosing object, which works because
     * ChampionInfo is Serializable too. Code that builds one needs infos.new Champion().
     */
    public class Champion implements Serializable{
        private String bestScore;
        private String challengeWinRate;
        private String gameTime;
        private String headPicUrl;
        private String level;
        private String typeId;
        private String typeName;
        private String userDept;
        private String userName;
        private String userNo;
        private String winDays;
        private String winRate;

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

        public String getUserNo() {
            return userNo;
        }

        public String getWinDays() {
            return winDays;
        }

        public String getWinRate() {
            return winRate;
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

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setWinDays(String winDays) {
            this.winDays = winDays;
        }

        public void setWinRate(String winRate) {
            this.winRate = winRate;
        }

    }

    /**
     * Starts as an empty list, while isOk and msg start null.
     */
    private List<Champion> champions = new ArrayList<>();

    public List<Champion> getChampions() {
        return champions;
    }

    public String getIsOk() {
        return isOk;
    }

    public String getMsg() {
        return msg;
    }

    public void setChampions(List<Champion> champions) {
        this.champions = champions;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Declared after the accessors that use them, which Java allows because field order within a
     * class does not affect access from methods.
     */
    private String msg;
    private String isOk;
}
