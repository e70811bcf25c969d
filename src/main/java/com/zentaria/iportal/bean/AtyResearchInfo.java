/*
 * Holds a respondent's basic information for a survey: personal and contact details, class and
 * education, and the number of times they may take part. Several values come in code and
 * description pairs: eduLevel with eduLevelDesc, empSex with empSexDesc, and marryState with
 * marryStateDesc. The bean does not keep the two halves of a pair in step, so whoever sets a code
 * must also set its description. Every value, including age and limitTimes, is a string with no
 * validation.
 */
package com.zentaria.iportal.bean;

/**
 * 问卷调查基本信息Bean.
 * 
 */

public class AtyResearchInfo
{
	/* 年龄 */
	private String age;

	/* 班级id */
	private String classId;

	/* 班级名称 */
	private String className;

	/* 学号 */
	private String classNo;

	/**
	 * Free string with no matching description field, unlike the coded fields beside it.
	 */
	private String domicile;

	/* 学历id */
	private String eduLevel;

	/* 学历描述 */
	private String eduLevelDesc;

	/* 身份证号码 */
	private String empCardId;

	/* 姓名 */
	private String empName;

	/* 工号 */
	private String empNo;

	/* 性别 */
	private String empSex;

	/* 性别描述 */
	private String empSexDesc;

	/* 可参加次数 */
	private String limitTimes;

	/* 婚姻 */
	private String marryState;

	/* 婚姻描述 */
	private String marryStateDesc;

	/* 专长 */
	private String specialSkills;

	/**
	 * Survey id for this record, stored as a string with no format check.
	 */
	private String surveyId;

	/* 电话 */
	private String telephone;

	public String getAge()
	{
		return age;
	}

	public String getClassId()
	{
		return classId;
	}

	public String getClassName()
	{
		return className;
	}

	public String getClassNo()
	{
		return classNo;
	}

	public String getDomicile()
	{
		return domicile;
	}

	public String getEduLevel()
	{
		return eduLevel;
	}

	public String getEduLevelDesc()
	{
		return eduLevelDesc;
	}

	/**
	 * Returns the identity card number exactly as it was set, with no masking.
	 */
	public String getEmpCardId()
	{
		return empCardId;
	}

	public String getEmpName()
	{
		return empName;
	}

	public String getEmpNo()
	{
		return empNo;
	}

	public String getEmpSex()
	{
		return empSex;
	}

	public String getEmpSexDesc()
	{
		return empSexDesc;
	}

	/**
	 * Returned as stored. A caller that needs a count must parse it and handle null or non-numeric
	 * text; for example, Integer.parseInt(null) throws NumberFormatException.
	 */
	public String getLimitTimes()
	{
		return limitTimes;
	}

	public String getMarryState()
	{
		return marryState;
	}

	public String getMarryStateDesc()
	{
		return marryStateDesc;
	}

	public String getSpecialSkills()
	{
		return specialSkills;
	}

	public String getSurveyId()
	{
		return surveyId;
	}

	public String getTelephone()
	{
		return telephone;
	}

	public void setAge(String age)
	{
		this.age = age;
	}

	public void setClassId(String classId)
	{
		this.classId = classId;
	}

	public void setClassName(String className)
	{
		this.className = className;
	}

	public void setClassNo(String classNo)
	{
		this.classNo = classNo;
	}

	public void setDomicile(String domicile)
	{
		this.domicile = domicile;
	}

	public void setEduLevel(String eduLevel)
	{
		this.eduLevel = eduLevel;
	}

	public void setEduLevelDesc(String eduLevelDesc)
	{
		this.eduLevelDesc = eduLevelDesc;
	}

	public void setEmpCardId(String empCardId)
	{
		this.empCardId = empCardId;
	}

	public void setEmpName(String empName)
	{
		this.empName = empName;
	}

	public void setEmpNo(String empNo)
	{
		this.empNo = empNo;
	}

	public void setEmpSex(String empSex)
	{
		this.empSex = empSex;
	}

	public void setEmpSexDesc(String empSexDesc)
	{
		this.empSexDesc = empSexDesc;
	}

	public void setLimitTimes(String limitTimes)
	{
		this.limitTimes = limitTimes;
	}

	public void setMarryState(String marryState)
	{
		this.marryState = marryState;
	}

	public void setMarryStateDesc(String marryStateDesc)
	{
		this.marryStateDesc = marryStateDesc;
	}

	public void setSpecialSkills(String specialSkills)
	{
		this.specialSkills = specialSkills;
	}

	public void setSurveyId(String surveyId)
	{
		this.surveyId = surveyId;
	}

	public void setTelephone(String telephone)
	{
		this.telephone = telephone;
	}

}
