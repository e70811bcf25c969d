/*
 * Holds one scheduled course session: its calendar text, lecturer, length, name, place, time, link
 * and schedule id. All are Strings with plain accessors and no validation.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

/**
 * @description 小课堂课程排期表(课程Item)
 */
public class MicroClassCourse implements Serializable
{
	/**
	 * calendar and courseTime are separate fields, so setting one does not update the other.
	 */
	private String calendar;// 日历（详细）
	private String courseLecturer;// 授课讲师
	/**
	 * courseLength and courseTime are text with no unit or format fixed here, so any arithmetic or
	 * ordering on them needs parsing first.
	 */
	private String courseLength;// 课程时长
	private String courseName;// 课程名称
	private String coursePlace;// 授课地点
	private String courseTime;// 课程时间
	private String courseUrl;// 课程链接（在线课程专有）
	/**
	 * Nothing in this class makes schId values in a course list distinct.
	 */
	private String schId;// 排期ID

	public String getCalendar()
	{
		return calendar;
	}

	public String getCourseLecturer()
	{
		return courseLecturer;
	}

	public String getCourseLength()
	{
		return courseLength;
	}

	public String getCourseName()
	{
		return courseName;
	}

	public String getCoursePlace()
	{
		return coursePlace;
	}

	public String getCourseTime()
	{
		return courseTime;
	}

	public String getCourseUrl()
	{
		return courseUrl;
	}

	public String getSchId()
	{
		return schId;
	}

	public void setCalendar(String calendar)
	{
		this.calendar = calendar;
	}

	public void setCourseLecturer(String courseLecturer)
	{
		this.courseLecturer = courseLecturer;
	}

	public void setCourseLength(String courseLength)
	{
		this.courseLength = courseLength;
	}

	public void setCourseName(String courseName)
	{
		this.courseName = courseName;
	}

	public void setCoursePlace(String coursePlace)
	{
		this.coursePlace = coursePlace;
	}

	public void setCourseTime(String courseTime)
	{
		this.courseTime = courseTime;
	}

	public void setCourseUrl(String courseUrl)
	{
		this.courseUrl = courseUrl;
	}

	public void setSchId(String schId)
	{
		this.schId = schId;
	}

}
