/*
 * Describes one course series: its id, name and cover, the BookInfo items it contains, the request
 * status strings isOK and msg, and a refresh flag. Equality and hashing depend only on the
 * identifying fields, so series behave as keys in hash-based collections by id, name and cover.
 */
package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.BookInfo;

import java.util.ArrayList;
import java.util.List;

public class MCCourseSerie
{
	private String serieId;// 系列课程ID

	private String serieName;// 系列课程名称

	private String serieCover;// 系列课程封面

	/**
	 * This starts as an empty list, so getBooks is non-null unless setBooks(null) is called;
	 * setBooks replaces the reference instead of copying the list.
	 */
	private List<BookInfo> books = new ArrayList<BookInfo>();

	private String isOK;// 返回是否成功

	private String msg;// 返回提示

	// 布尔特性，表明该条目是否被刷新过
	private boolean refresh = true;

	/**
	 * equals calls equals on this object's serieId, serieName and serieCover, so all three must be
	 * set before comparing. The books, isOK, msg and refresh values are ignored, so two series
	 * with different book lists still compare equal.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o instanceof MCCourseSerie)
		{
			MCCourseSerie s = (MCCourseSerie) o;
			if (!this.serieId.equals(s.getSerieId()))
				return false;
			if (!this.serieName.equals(s.getSerieName()))
				return false;
			if (!this.serieCover.equals(s.getSerieCover()))
				return false;
			return true;
		}
		else
			return false;
	}

	public List<BookInfo> getBooks()
	{
		return books;
	}

	public String getIsOK()
	{
		return isOK;
	}

	public String getMsg()
	{
		return msg;
	}

	public String getSerieCover()
	{
		return serieCover;
	}

	public String getSerieId()
	{
		return serieId;
	}

	public String getSerieName()
	{
		return serieName;
	}

	/**
	 * The hash uses only serieId, which stays consistent with equals because equal series share an
	 * id; for example, serieId "7" has hashCode 55, which gives 55 * 888 = 48840.
	 */
	@Override
	public int hashCode()
	{
		return this.serieId.hashCode() * 888;
	}

	public boolean isRefresh()
	{
		return refresh;
	}

	public void setBooks(List<BookInfo> books)
	{
		this.books = books;
	}

	public void setIsOK(String isOK)
	{
		this.isOK = isOK;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public void setRefresh(boolean refresh)
	{
		this.refresh = refresh;
	}

	public void setSerieCover(String serieCover)
	{
		this.serieCover = serieCover;
	}

	public void setSerieId(String serieId)
	{
		this.serieId = serieId;
	}

	public void setSerieName(String serieName)
	{
		this.serieName = serieName;
	}

}
