/*
 * Extends CommonResult with a quiz payload: testId, limitSeconds, topicQty and a list of
 * HappyTimeTopicList entries, each holding its own answer choices.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HappyTimeQuestionResult extends CommonResult {

    private List<HappyTimeTopicList> happyTimeTopicList;
    /**
     * limitSeconds is a String; turn it into a number with Integer.parseInt before using it as a
     * time limit, and handle null and non-numeric text.
     */
    private String limitSeconds;
    private String testId;
    /**
     * topicQty is stored apart from the list and is never kept equal to happyTimeTopicList.size(),
     * so a caller relying on one should check the other.
     */
    private String topicQty;

    public List<HappyTimeTopicList> getHappyTimeTopicList() {
        return happyTimeTopicList;
    }

    public String getLimitSeconds() {
        return limitSeconds;
    }

    public String getTestId() {
        return testId;
    }

    public String getTopicQty() {
        return topicQty;
    }

    public void setHappyTimeTopicList(List<HappyTimeTopicList> happyTimeTopicList) {
        this.happyTimeTopicList = happyTimeTopicList;
    }

    public void setLimitSeconds(String limitSeconds) {
        this.limitSeconds = limitSeconds;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public void setTopicQty(String topicQty) {
        this.topicQty = topicQty;
    }

}
