/*
 * Plain holder for one answer choice with an id, description, order, picture URL and score, all
 * kept as Strings; HappyTimeTopicList keeps a list of these per topic.
 */
package com.zentaria.iportal.bean;

public class HappyTimeAnswerList {
    private String answerId;
    private String desc;
    /**
     * order is text, so sorting on it without parsing puts "10" before "9".
     */
    private String order;
    private String picUrl;
    private String score;

    public String getAnswerId() {
        return answerId;
    }

    public String getDesc() {
        return desc;
    }

    public String getOrder() {
        return order;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getScore() {
        return score;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
