/*
 * Holds one test topic as eight String properties plus a nested list of TestInfoListItemBean,
 * forming the middle level under TestInfoBean.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;
import java.util.List;

public class TestInfoListBean implements Serializable {

    /**
     * answerMaxSize is the only lowercase field. The others start with a capital, which is why
     * their setters assign without this.
     */
    private String answerMaxSize;
    private String TestName;
    /**
     * TestQty also exists on TestInfoBean. The two are separate fields, and nothing here keeps
     * them equal.
     */
    private String TestQty;
    private String TopicId;
    private String TopicPicUrl;
    private String TopicTitle;
    private String TopicType;
    /**
     * TotalScore is text, and nothing checks it against the AnswerScore values in the nested list.
     * A caller comparing scores must parse both.
     */
    private String TotalScore;
    private List<TestInfoListItemBean> list;

    public String getAnswerMaxSize() {
        return answerMaxSize;
    }

    public List<TestInfoListItemBean> getList() {
        return list;
    }

    public String getTestName() {
        return TestName;
    }

    public String getTestQty() {
        return TestQty;
    }

    public String getTopicId() {
        return TopicId;
    }

    public String getTopicPicUrl() {
        return TopicPicUrl;
    }

    public String getTopicTitle() {
        return TopicTitle;
    }

    public String getTopicType() {
        return TopicType;
    }

    public String getTotalScore() {
        return TotalScore;
    }

    public void setAnswerMaxSize(String answerMaxSize) {
        this.answerMaxSize = answerMaxSize;
    }

    public void setList(List<TestInfoListItemBean> list) {
        this.list = list;
    }

    public void setTestName(String testName) {
        TestName = testName;
    }

    public void setTestQty(String testQty) {
        TestQty = testQty;
    }

    public void setTopicId(String topicId) {
        TopicId = topicId;
    }

    public void setTopicPicUrl(String topicPicUrl) {
        TopicPicUrl = topicPicUrl;
    }

    public void setTopicTitle(String topicTitle) {
        TopicTitle = topicTitle;
    }

    public void setTopicType(String topicType) {
        TopicType = topicType;
    }

    public void setTotalScore(String totalScore) {
        TotalScore = totalScore;
    }
}
