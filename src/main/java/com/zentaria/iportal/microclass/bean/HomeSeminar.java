/*
 * Holds one seminar series entry: its id, series code, name and image, plus a module id. All are
 * Strings, set and read through plain accessors with no validation.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

/**
 * @description 研讨会Item
 */
public class HomeSeminar implements Serializable
{
	// id
	private String id;
	// 课程代码(研讨会)
	private String seriesCode;
	// 课程名称(研讨会)
	private String seriesName;
	// logo(研讨会)
	private String seriesImg;
	/**
	 * Stored and returned unchanged; nothing in this class ties it to the series fields.
	 */
	private String moduleId;

	public String getId()
	{
		return id;
	}

	public String getModuleId()
	{
		return moduleId;
	}

	public String getSeriesCode()
	{
		return seriesCode;
	}

	public String getSeriesImg()
	{
		return seriesImg;
	}

	public String getSeriesName()
	{
		return seriesName;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setModuleId(String moduleId)
	{
		this.moduleId = moduleId;
	}

	public void setSeriesCode(String seriesCode)
	{
		this.seriesCode = seriesCode;
	}

	public void setSeriesImg(String seriesImg)
	{
		this.seriesImg = seriesImg;
	}

	public void setSeriesName(String seriesName)
	{
		this.seriesName = seriesName;
	}

}
