/*
 * Holds a name, a rank and a sum for one entry, all as strings.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class IntegralSignItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    /**
     * Stored as text, so sorting by it compares characters: "10" orders before "9" unless it is
     * parsed first.
     */
    private String rank;
    private String sumMoney;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getSumMoney() {
        return sumMoney;
    }

    public void setSumMoney(String sumMoney) {
        this.sumMoney = sumMoney;
    }
}
