/*
 * Maps the category response into a status, a message and a list of GoodsType entries, all filled
 * only by setters and left null when the response lacks them.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of Market-getGoodsType: the goods categories.
 */
public class GetGoodsType implements Serializable {

    /**
     * isOk is kept as text, not as a boolean or a number.
     */
    private String isOk;
    private String msg;
    private List<GoodsType> list;

    public String getIsOk() {
        return isOk;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<GoodsType> getList() {
        return list;
    }

    public void setList(List<GoodsType> list) {
        this.list = list;
    }
}

