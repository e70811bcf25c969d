package com.zentaria.iportal.iddfacelibrary.bean;

import java.io.Serializable;

/**
 * One pickable locker option (area, building, number...): Type is its code, Num its display text.
 */
public class CupBoardBean implements Serializable {

    private String type;
    private String num;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}

