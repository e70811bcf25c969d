/*
 * Pairs a class id with the list of AtyResearchClassName entries grouped under it. Both are plain
 * fields with no checks, and the list is kept by reference.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 问卷Bean.
 * 
 */

public class AtyResearchClass
{
	private String classId;

	private List<AtyResearchClassName> listClassName;

	public String getClassId()
	{
		return classId;
	}

	public List<AtyResearchClassName> getListClassName()
	{
		return listClassName;
	}

	public void setClassId(String classId)
	{
		this.classId = classId;
	}

	public void setListClassName(List<AtyResearchClassName> listClassName)
	{
		this.listClassName = listClassName;
	}

}
