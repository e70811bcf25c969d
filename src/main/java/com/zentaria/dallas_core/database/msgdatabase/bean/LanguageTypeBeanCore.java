/*
 * Serializable holder of three language variants of one text, with a getter and a setter for each
 * field and no other logic.
 */
package com.zentaria.dallas_core.database.msgdatabase.bean;

import java.io.Serializable;

/**
 * Body of a group notice message (bodyType 4) in three languages; ChineseName holds "type,text".
 */
public class LanguageTypeBeanCore implements Serializable {
    /**
     * All three fields start as null and change only through their setters.
     */
    private String ChineseName;
    private String EnglishName;
    private String TraditionalName;

    public String getChineseName() {
        return ChineseName;
    }

    public void setChineseName(String chineseName) {
        this.ChineseName = chineseName;
    }

    public String getEnglishName() {
        return EnglishName;
    }

    public void setEnglishName(String englishName) {
        this.EnglishName = englishName;
    }

    public String getTraditionalName() {
        return TraditionalName;
    }

    public void setTraditionalName(String traditionalName) {
        this.TraditionalName = traditionalName;
    }
}
