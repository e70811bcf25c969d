/*
 * Holds one feedback question type: its display name and an id string, both plain fields.
 */
package com.zentaria.iportal.heart.bean;

import java.io.Serializable;

/**
 * 问题类型Bean
 */
public class QuestionTypeBean implements Serializable {

	private String feedbackType;
	private String id;
	public String getFeedbackType() {
		return feedbackType;
	}
	public String getId() {
		return id;
	}
	public void setFeedbackType(String feedbackType) {
		this.feedbackType = feedbackType;
	}
	public void setId(String id) {
		this.id = id;
	}
	
}
