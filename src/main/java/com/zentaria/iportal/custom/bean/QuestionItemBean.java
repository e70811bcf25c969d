/*
 * Holds one question and its solution id, as parsed from a topAsk entry. It is Serializable so a
 * chosen item can be passed back in an Intent extra.
 */
package com.zentaria.iportal.custom.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class QuestionItemBean implements Serializable {

    private String solutionId = null;
    private String question = null;

    public QuestionItemBean() {
    }

    public String getQuestion() {
        return question;
    }

    public String getSolutionId() {
        return solutionId;
    }


    public void setQuestion(String value) {
        question = value;
    }

    public void setSolutionId(String value) {
        solutionId = value;
    }
}
