/*
 * Holds one entry of a topic's list as five String properties plus an isSelected flag that callers
 * can set and clear.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class TestInfoListItemBean implements Serializable {

    private String AnswerDesc;
    private String AnswerId;
    private String AnswerPicUrl;
    /**
     * AnswerScore is text, so adding scores requires parsing each one and handling null or
     * non-numeric values.
     */
    private String AnswerScore;
    private String OrderId;
    /**
     * The getter is isSelected and the setter is setSelected, so under JavaBeans naming the
     * property is selected, not isSelected. It starts false and cannot be null.
     */
    private boolean isSelected = false;

    public String getAnswerDesc() {
        return AnswerDesc;
    }

    public String getAnswerId() {
        return AnswerId;
    }

    public String getAnswerPicUrl() {
        return AnswerPicUrl;
    }

    public String getAnswerScore() {
        return AnswerScore;
    }

    public String getOrderId() {
        return OrderId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAnswerDesc(String answerDesc) {
        AnswerDesc = answerDesc;
    }

    public void setAnswerId(String answerId) {
        AnswerId = answerId;
    }

    public void setAnswerPicUrl(String answerPicUrl) {
        AnswerPicUrl = answerPicUrl;
    }

    public void setAnswerScore(String answerScore) {
        AnswerScore = answerScore;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
