/*
 * Carries one identity choice for a survey's basic-information form: an id, its description and
 * the survey id it belongs to. All three are strings that stay null until set.
 */
package com.zentaria.iportal.bean;

/**
 * 问卷调查基本信息-身份Bean.
 * 
 */

public class AtyResearchCodeDesc
{
	/* 描述 */
	private String codeDesc;

	/* 身份id */
	private String id;

	private String surveyId;

	public String getCodeDesc()
	{
		return codeDesc;
	}

	public String getId()
	{
		return id;
	}

	public String getSurveyId()
	{
		return surveyId;
	}

	public void setCodeDesc(String codeDesc)
	{
		this.codeDesc = codeDesc;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setSurveyId(String surveyId)
	{
		this.surveyId = surveyId;
	}

}
