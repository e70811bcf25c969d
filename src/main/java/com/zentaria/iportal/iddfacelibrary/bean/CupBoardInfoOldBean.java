/*
 * Serializable record of a position, a position number and a validity time, all kept as unparsed
 * strings. It is like CupBoardInfoBean but adds the time field and a readable toString.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.io.Serializable;

/**
 * Describe: 以前的柜子PASS流程
 */
public class CupBoardInfoOldBean implements Serializable {

    private String position;
    private String positionNum;
    private String ValidityTime; //有效时间

    public String getPosition() {
        return position;
    }

    public String getPositionNum() {
        return positionNum;
    }

    public String getValidityTime() {
        return ValidityTime;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPositionNum(String positionNum) {
        this.positionNum = positionNum;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the
     * unqualified assignment still reaches the field ValidityTime.
     */
    public void setValidityTime(String validityTime) {
        ValidityTime = validityTime;
    }

    @Override
    public String toString() {
        // For position "B", positionNum "12" and a null time this gives
        // CupBoardInfoOldBean{position='B', positionNum='12', ValidityTime='null'}.
        return "CupBoardInfoOldBean{" +
                "position='" + position + '\'' +
                ", positionNum='" + positionNum + '\'' +
                ", ValidityTime='" + ValidityTime + '\'' +
                '}';
    }
}
