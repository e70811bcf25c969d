/*
 * Describes one column of course series: its title, its columnNum and rowNum layout counts, the
 * MCCourseSerie entries shown in it, and the isOK and msg status strings.
 */
package com.zentaria.iportal.microclass.bean;

import java.util.ArrayList;
import java.util.List;

public class MCCourseSeries
{
	/**
	 * columnNum and rowNum are Strings, so they must be parsed to int before any layout
	 * calculation.
	 */
	private String columnNum;// 该列显示的系列个数

	private String rowNum;// 显示的行数

	private String seriesName;// 该列系列名

	/**
	 * This starts as an empty ArrayList, so getSerieList is non-null unless setSerieList(null) is
	 * called; the setter replaces the reference.
	 */
	private List<MCCourseSerie> serieList = new ArrayList<MCCourseSerie>();

	private String isOK;// 返回是否成功

	private String msg;// 返回提示

	public String getColumnNum()
	{
		return columnNum;
	}

	public String getIsOK()
	{
		return isOK;
	}

	public String getMsg()
	{
		return msg;
	}

	public String getRowNum()
	{
		return rowNum;
	}

	public List<MCCourseSerie> getSerieList()
	{
		return serieList;
	}

	public String getSeriesName()
	{
		return seriesName;
	}

	public void setColumnNum(String columnNum)
	{
		this.columnNum = columnNum;
	}

	public void setIsOK(String isOK)
	{
		this.isOK = isOK;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public void setRowNum(String rowNum)
	{
		this.rowNum = rowNum;
	}

	public void setSerieList(List<MCCourseSerie> serieList)
	{
		this.serieList = serieList;
	}

	public void setSeriesName(String seriesName)
	{
		this.seriesName = seriesName;
	}

}
