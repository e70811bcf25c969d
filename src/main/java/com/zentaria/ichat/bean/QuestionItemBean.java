/*
 * Holds one question title and its web address string; both stay null until set.
 */
package com.zentaria.ichat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One FAQ entry of the team chat (List2 of getHomeSetting).
 */
public class QuestionItemBean implements Serializable {
    private String QuestionName;
    /**
     * Stored as given with no URL check, so an empty or malformed value passes through unchanged.
     */
    private String WebUrls;

    public String getQuestionName() {
        return QuestionName;
    }

    public void setQuestionName(String questionName) {
        this.QuestionName = questionName;
    }

    public String getWebUrls() {
        return WebUrls;
    }

    public void setWebUrls(String webUrls) {
        this.WebUrls = webUrls;
    }
}
