/*
 * Serializable pair of position strings with plain getters and setters. There is no toString
 * override, so printing an instance gives the default Object form rather than its field values.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.io.Serializable;

/**
 * Describe: 我的柜子 - 柜子信息
 */
public class CupBoardInfoBean implements Serializable {

    private String position;
    private String positionNum;

    public String getPosition() {
        return position;
    }

    public String getPositionNum() {
        return positionNum;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPositionNum(String positionNum) {
        this.positionNum = positionNum;
    }
}
