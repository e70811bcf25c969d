package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 问卷调查跳转的model
 */
public class QuestionnaireSurveyResult extends CommonResult {
    private static final long serialVersionUID = 1L;
    /*<?xml version="1.0" standalone="yes"?>
    <Result>
      <Return IsOK="Y" Msg="" SERVER_IP="203.0.113.10" />
      <Node LinkTo="H5" SurveyName="入职调查" SurveyID="ABC123" EmpNumber="000000" />
    </Result>*/
    private List<QuestionnaireSurveyInfo> QuestionnaireSurveyInfo_list;

    /**
     * One entry per Node element of the response. The list is null until set and is stored by
     * reference.
     */
    public List<QuestionnaireSurveyInfo> getQuestionnaireSurveyInfo_list() {
        return QuestionnaireSurveyInfo_list;
    }

    public void setQuestionnaireSurveyInfo_list(List<QuestionnaireSurveyInfo> questionnaireSurveyInfo_list) {
        QuestionnaireSurveyInfo_list = questionnaireSurveyInfo_list;
    }

}
