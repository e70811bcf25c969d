/*
 * Holds one survey question: its text and id, its type codes, the required flag, an option count
 * and the list of AtyResearchAnswerList options that belong to it. All values are strings, so
 * callers compare codes as text and must parse optionNum themselves. Every field stays null until
 * its setter is called.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 问卷问题Bean.
 * 
 */

public class AtyResearchAnswer
{
	/* 问题类型（多选或单选） */
	private String checkType;

	private String factor;

	/* 是否必填（0：否，1：是） */
	private String isImportant;

	/**
	 * Options of this question in the order the caller supplied them. The setter stores the list
	 * reference it is given, so later changes to that list show up here.
	 */
	private List<AtyResearchAnswerList> list;

	/* 答案数量 */
	private String optionNum;

	/* 问题 */
	private String question;

	/* 问题id */
	private String questionId;

	/* 问题类型（1：单选；2：多选；3：文本框） */
	private String typeId;

	public String getCheckType()
	{
		return checkType;
	}

	public String getFactor()
	{
		return factor;
	}

	public String getIsImportant()
	{
		return isImportant;
	}

	public List<AtyResearchAnswerList> getList()
	{
		return list;
	}

	public String getOptionNum()
	{
		return optionNum;
	}

	public String getQuestion()
	{
		return question;
	}

	public String getQuestionId()
	{
		return questionId;
	}

	public String getTypeId()
	{
		return typeId;
	}

	public void setCheckType(String checkType)
	{
		this.checkType = checkType;
	}

	public void setFactor(String factor)
	{
		this.factor = factor;
	}

	public void setIsImportant(String isImportant)
	{
		this.isImportant = isImportant;
	}

	public void setList(List<AtyResearchAnswerList> list)
	{
		this.list = list;
	}

	public void setOptionNum(String optionNum)
	{
		this.optionNum = optionNum;
	}

	public void setQuestion(String question)
	{
		this.question = question;
	}

	public void setQuestionId(String questionId)
	{
		this.questionId = questionId;
	}

	public void setTypeId(String typeId)
	{
		this.typeId = typeId;
	}

}
