/*
 * Holds one survey-jump node as four strings matching the attributes of the Node element shown
 * below: link target, survey name, survey ID and employee number.
 */
package com.zentaria.iportal.bean;

/**
 * @see QuestionnaireSurveyResult 问卷调查跳转的model
 */
public class QuestionnaireSurveyInfo {
    /**<Node LinkTo="H5" SurveyName="入职调查" SurveyID="ABC123" 
     * EmpNumber="000000" />*/
    private String linkTo;
    /**
     * All four fields start null and change only through their setters. Nothing here checks or
     * converts the values.
     */
    private String surveyName;
    private String surveyID;
    private String empNumber;
    
    public String getEmpNumber() {
        return empNumber;
    }
    public String getLinkTo() {
        return linkTo;
    }
    public String getSurveyID() {
        return surveyID;
    }
    public String getSurveyName() {
        return surveyName;
    }
    
    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }
    public void setLinkTo(String linkTo) {
        this.linkTo = linkTo;
    }
    public void setSurveyID(String surveyID) {
        this.surveyID = surveyID;
    }
    public void setSurveyName(String surveyName) {
        this.surveyName = surveyName;
    }
}
