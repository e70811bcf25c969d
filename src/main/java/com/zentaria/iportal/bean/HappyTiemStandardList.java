/*
 * Plain holder for one row of three Strings, maxScore, minScore and res, stored and returned
 * unchanged with no check that minScore is below maxScore; HappyTimeTestGetResult keeps a list of
 * these rows.
 */
package com.zentaria.iportal.bean;

public class HappyTiemStandardList {
    private String maxScore;
    private String minScore;
    private String res;

    public String getMaxScore() {
        return maxScore;
    }

    public String getMinScore() {
        return minScore;
    }

    public String getRes() {
        return res;
    }

    public void setMaxScore(String maxScore) {
        this.maxScore = maxScore;
    }

    public void setMinScore(String minScore) {
        this.minScore = minScore;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
