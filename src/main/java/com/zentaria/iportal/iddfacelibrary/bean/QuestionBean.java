/*
 * Pairs a question text with an image path string; both stay null until set and neither is
 * checked.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.io.Serializable;

public class QuestionBean implements Serializable{

	/**
	 * QUESTION 问题项
	 * URL 图片路径
	 */

	private String QUESTION;
	private String URL;

	public String getQUESTION() {
		return QUESTION;
	}

	public String getURL() {
		return URL;
	}

	public void setQUESTION(String QUESTION) {
		this.QUESTION = QUESTION;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}
}
