/*
 * Summary bean for the user's food page. It holds eight values (unPaid, unUsed, comment, refund,
 * money, ticket, msgCount and fav), each a String with a plain getter and setter.
 */
package com.zentaria.iportal.food.bean;

import com.zentaria.iportal.bean.CommonResult;

public class FoodMineBean extends CommonResult {

    private static final long serialVersionUID = 1L;

    /**
     * Values are kept exactly as the source sends them, and nothing parses or validates them. A
     * value such as "3" stays text, so callers must convert it before comparing or summing.
     */
    private String unPaid;

    private String unUsed;

    private String comment;

    private String refund;

    /**
     * Held as text rather than a number. Whatever decimal form the source uses survives unchanged,
     * and no rounding happens here.
     */
    private String money;

    private String ticket;

    private String msgCount;

    private String fav;

    public String getComment() {
        return comment;
    }

    public String getFav() {
        return fav;
    }

    public String getMoney() {
        return money;
    }

    public String getMsgCount() {
        return msgCount;
    }

    public String getRefund() {
        return refund;
    }

    public String getTicket() {
        return ticket;
    }

    public String getUnPaid() {
        return unPaid;
    }

    public String getUnUsed() {
        return unUsed;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setUnPaid(String unPaid) {
        this.unPaid = unPaid;
    }

    public void setUnUsed(String unUsed) {
        this.unUsed = unUsed;
    }
}
