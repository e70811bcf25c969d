/*
 * Holds one topic: a title, a picture URL, a topicId and its list of HappyTimeAnswerList choices,
 * all stored and returned unchanged.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HappyTimeTopicList {
    /**
     * The field shares its simple name with its element type; Java keeps type and field names
     * apart, so List<HappyTimeAnswerList> still names the class and this.HappyTimeAnswerList the
     * field.
     */
    private List<HappyTimeAnswerList> HappyTimeAnswerList;
    private String picUrl;
    private String title;
    private String topicId;


    public List<HappyTimeAnswerList> getHappyTimeAnswerList() {
        return HappyTimeAnswerList;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setHappyTimeAnswerList(List<HappyTimeAnswerList> HappyTimeAnswerList) {
        this.HappyTimeAnswerList = HappyTimeAnswerList;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

}
