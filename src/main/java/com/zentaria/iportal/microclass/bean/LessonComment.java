/*
 * Adds to CommonResult a list of top-level lesson comments, and each comment can hold its own
 * nested replies.
 */
package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class LessonComment extends CommonResult
{
	private List<LessonCommentList> list;

	public List<LessonCommentList> getList()
	{
		return list;
	}

	public void setList(List<LessonCommentList> list)
	{
		this.list = list;
	}
	

}
