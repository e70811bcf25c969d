/*
 * Describes one entry by type name, date and money amount, each a string with no format enforced.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class IntegralSignMoneyInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String typeName;
    private String date;
    /**
     * Because this is text, summing these values needs parsing first, and "1.50" and "1.5" count
     * as different strings here.
     */
    private String money;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
