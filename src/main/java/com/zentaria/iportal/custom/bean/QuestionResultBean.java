/*
 * Holds the fields of a FAQ response's "result" object along with its parsed question list. All
 * values start null, and AtyCustomServiceQuestion treats a status of "0" as success.
 */
package com.zentaria.iportal.custom.bean;

import java.util.List;

/**
 * 问题常见问题内容
 * 
 */
public class QuestionResultBean {

	private String status = null;
	private List<QuestionItemBean> questions = null;
	private String message = null;
	private String data = null;
	private String time = null;

	public String getData() {
		return data;
	}

	/**
	 * 问题常见问题内容
	 */
	public List<QuestionItemBean> getQuestions() {
		return questions;
	}

	/**
	 * 某些信息
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 状态码
	 */
	public String getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}

	public void setData(String value) {
		data = value;
	}

	/**
	 * The list is stored as given, not copied, so later changes made by the caller show through
	 * getQuestions.
	 */
	public void setQuestions(List<QuestionItemBean> value) {
		questions = value;
	}

	public void setMessage(String value) {
		message = value;
	}

	public void setStatus(String value) {
		status = value;
	}

	public void setTime(String value) {
		time = value;
	}

}
