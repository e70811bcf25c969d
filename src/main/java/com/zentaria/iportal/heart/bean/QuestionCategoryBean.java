/*
 * Holds one feedback category: its display name and an id string, both with plain accessors and no
 * checks.
 */
package com.zentaria.iportal.heart.bean;

import java.io.Serializable;

/**
 * 问题反馈实体Bean：问题分类
 */
public class QuestionCategoryBean implements Serializable {

	/**
	 * feedbackCategory: 问题分类名称
	 */
	private String feedbackCategory;
	private String id;

	public String getFeedbackCategory() {
		return feedbackCategory;
	}

	public String getId() {
		return id;
	}

	public void setFeedbackCategory(String feedbackCategory) {
		this.feedbackCategory = feedbackCategory;
	}

	public void setId(String id) {
		this.id = id;
	}
}
