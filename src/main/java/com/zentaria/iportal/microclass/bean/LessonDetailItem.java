/*
 * Holds one item of a course outline: its name, intro, image, teacher, target audience, courseware
 * location and metadata, and creation time. All are Strings with plain getters and setters.
 * Nothing is parsed or validated, so the size, date and type values keep whatever format they were
 * given.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

/**
 * 课程大纲内page click的bean
 */
public class LessonDetailItem implements Serializable
{
	private String applyObject;
	private String courseImg;
	private String courseIntro;
	private String courseName;
	/**
	 * courseSize is free text with no unit fixed here, so any size comparison needs parsing that
	 * agrees with the producer's format.
	 */
	private String courseSize;
	/**
	 * courseType and courseTypeImg are independent fields, so setting one does not update the
	 * other.
	 */
	private String courseType;
	private String courseTypeImg;
	/**
	 * coursewareForm and coursewareFormat are two separate fields with nearly identical names, and
	 * each has its own accessor pair; a change to one must not be routed to the other.
	 */
	private String coursewareForm;
	private String coursewareFormat;
	private String coursewareUrl;
	/**
	 * createDt is text, so sorting or comparing items by creation time needs parsing first.
	 */
	private String createDt;
	private String id;
	private String teacherName;

	public String getApplyObject()
	{
		return applyObject;
	}

	public String getCourseImg()
	{
		return courseImg;
	}

	public String getCourseIntro()
	{
		return courseIntro;
	}

	public String getCourseName()
	{
		return courseName;
	}

	public String getCourseSize()
	{
		return courseSize;
	}

	public String getCourseType()
	{
		return courseType;
	}

	public String getCourseTypeImg()
	{
		return courseTypeImg;
	}

	public String getCoursewareForm()
	{
		return coursewareForm;
	}

	public String getCoursewareFormat()
	{
		return coursewareFormat;
	}

	public String getCoursewareUrl()
	{
		return coursewareUrl;
	}

	public String getCreateDt()
	{
		return createDt;
	}

	public String getId()
	{
		return id;
	}

	public String getTeacherName()
	{
		return teacherName;
	}

	public void setApplyObject(String applyObject)
	{
		this.applyObject = applyObject;
	}

	public void setCourseImg(String courseImg)
	{
		this.courseImg = courseImg;
	}

	public void setCourseIntro(String courseIntro)
	{
		this.courseIntro = courseIntro;
	}

	public void setCourseName(String courseName)
	{
		this.courseName = courseName;
	}

	public void setCourseSize(String courseSize)
	{
		this.courseSize = courseSize;
	}

	public void setCourseType(String courseType)
	{
		this.courseType = courseType;
	}

	public void setCourseTypeImg(String courseTypeImg)
	{
		this.courseTypeImg = courseTypeImg;
	}

	public void setCoursewareForm(String coursewareForm)
	{
		this.coursewareForm = coursewareForm;
	}

	public void setCoursewareFormat(String coursewareFormat)
	{
		this.coursewareFormat = coursewareFormat;
	}

	public void setCoursewareUrl(String coursewareUrl)
	{
		this.coursewareUrl = coursewareUrl;
	}

	public void setCreateDt(String createDt)
	{
		this.createDt = createDt;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setTeacherName(String teacherName)
	{
		this.teacherName = teacherName;
	}

}
