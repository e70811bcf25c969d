/*
 * Carries the feedback page's two lookup lists on top of CommonResult.
 */
package com.zentaria.iportal.heart.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/**
 * @function 问题反馈实体Bean：问题分类、问题类型
 */
public class QuestionBean extends CommonResult {

	/**
	 * list holds question types and list2 holds categories; the accessor names alone do not say
	 * which is which.
	 */
	private List<QuestionTypeBean> list; // : 问题类型
	private List<QuestionCategoryBean> list2; // : 问题分类

	public List<QuestionTypeBean> getList() {
		return list;
	}

	public List<QuestionCategoryBean> getList2() {
		return list2;
	}

	public void setList(List<QuestionTypeBean> list) {
		this.list = list;
	}

	public void setList2(List<QuestionCategoryBean> list2) {
		this.list2 = list2;
	}
}
