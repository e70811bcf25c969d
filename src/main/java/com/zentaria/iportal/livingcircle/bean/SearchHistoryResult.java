/*
 * Serializable result wrapper holding an isOK flag, a message and a list of search key strings. It
 * only stores values and does no checks.
 */
package com.zentaria.iportal.livingcircle.bean;

import java.io.Serializable;
import java.util.List;

public class SearchHistoryResult implements Serializable {

    private String isOK;
    private String msg;

    /**
     * Stays null until setSearchKeys is called.
     */
    private List<String> searchKeys;

    public String getIsOK() {
        return isOK;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getSearchKeys() {
        return searchKeys;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSearchKeys(List<String> searchKeys) {
        this.searchKeys = searchKeys;
    }

}
