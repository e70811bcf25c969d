/*
 * Wraps a course schedule list with its own isOk and msg fields. The overridden accessors read and
 * write these fields, so getIsOk returns whatever setIsOk on this class stored, regardless of the
 * state CommonResult keeps.
 */
package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/**
 * @description 课程表类(最外层)
 */
public class MicroClassCourseList extends CommonResult
{
	/**
	 * This list has no initializer and stays null until setCourseList is called.
	 */
	private List<MicroClassCourse> courseList;// 课程表（list元素：一次课程Item）

	private String isOk;// 是否请求成功

	private String msg;// 提示文字

	public List<MicroClassCourse> getCourseList()
	{
		return courseList;
	}

	@Override
	public String getIsOk()
	{
		return isOk;
	}

	@Override
	public String getMsg()
	{
		return msg;
	}

	public void setCourseList(List<MicroClassCourse> courseList)
	{
		this.courseList = courseList;
	}

	@Override
	public void setIsOk(String isOk)
	{
		this.isOk = isOk;
	}

	@Override
	public void setMsg(String msg)
	{
		this.msg = msg;
	}

}
