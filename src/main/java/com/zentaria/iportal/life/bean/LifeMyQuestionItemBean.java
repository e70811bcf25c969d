/*
 * Holds one submitted idea together with its reply as seven plain strings: type, content type,
 * content and creation time for the question, then state, answer and answer time.
 */
package com.zentaria.iportal.life.bean;

import java.io.Serializable;

/**
 * One submitted idea and its reply.
 */
public class LifeMyQuestionItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String messageType;
	private String contentType;
	private String content;
	private String createTime;
	private String messageState;
	/**
	 * answer and answerTime stay null until their setters run; nothing here ties them to
	 * messageState, so callers decide which value signals a reply.
	 */
	private String answer;
	private String answerTime;

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getMessageState() {
		return messageState;
	}

	public void setMessageState(String messageState) {
		this.messageState = messageState;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getAnswerTime() {
		return answerTime;
	}

	public void setAnswerTime(String answerTime) {
		this.answerTime = answerTime;
	}

}
