/*
 * Holds one step as a pass flag, a level id and a level name, all strings, and is Serializable.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class SupportProcess implements Serializable{
    private String IsPass;
    private String LevelId;
    private  String LevelName;

    public String getIsPass() {
        return IsPass;
    }

    public String getLevelId() {
        return LevelId;
    }

    public String getLevelName() {
        return LevelName;
    }

    /**
     * The field IsPass and the parameter isPass are different names because Java is
     * case-sensitive, so no this. is needed.
     */
    public void setIsPass(String isPass) {
        IsPass = isPass;
    }

    public void setLevelId(String levelId) {
        LevelId = levelId;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }
}
