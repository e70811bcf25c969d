/*
 * Holds one answer option of a survey question: id, display name, order, score, and two 1/0 flags,
 * one for default and one for selected. Every field is a string, including order and score.
 * Sorting by optionOrder as text would put "10" before "2", so parse it first.
 */
package com.zentaria.iportal.bean;

/**
 * 问卷问题答案Bean.
 * 
 */

public class AtyResearchAnswerList
{
	/* 是否选中（1：是；0：否） */
	private String flagClick;

	/* 是否默认（1：是；0：否） */
	private String isDefault;

	/* 答案id */
	private String optionId;

	/* 答案名称 */
	private String optionName;

	/**
	 * Kept as a string, with no numeric check here.
	 */
	private String optionOrder;

	/* 答案score分值 */
	private String optionScope;

	public String getFlagClick()
	{
		return flagClick;
	}

	public String getIsDefault()
	{
		return isDefault;
	}

	public String getOptionId()
	{
		return optionId;
	}

	public String getOptionName()
	{
		return optionName;
	}

	public String getOptionOrder()
	{
		return optionOrder;
	}

	public String getOptionScope()
	{
		return optionScope;
	}

	public void setFlagClick(String flagClick)
	{
		this.flagClick = flagClick;
	}

	public void setIsDefault(String isDefault)
	{
		this.isDefault = isDefault;
	}

	public void setOptionId(String optionId)
	{
		this.optionId = optionId;
	}

	public void setOptionName(String optionName)
	{
		this.optionName = optionName;
	}

	public void setOptionOrder(String optionOrder)
	{
		this.optionOrder = optionOrder;
	}

	public void setOptionScope(String optionScope)
	{
		this.optionScope = optionScope;
	}

}
