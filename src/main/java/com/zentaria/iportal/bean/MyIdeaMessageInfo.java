/*
 * Holds one submitted message and its reply as plain strings: subject, content, question date,
 * answer, answer date and status. Dates are text, so no format is checked, and any unset field
 * reads back as null.
 */
package com.zentaria.iportal.bean;

public class MyIdeaMessageInfo {
	
	private String answer;
	
	/**
	 * Spelled answerdate, unlike questionDate, and the accessors follow that spelling:
	 * getAnswerdate and setAnswerdate.
	 */
	private String answerdate;
	
	private String content;
	
	private String questionDate;

	private String status;
	
	private String subject;

	public String getAnswer() {
		return answer;
	}

	public String getAnswerdate() {
		return answerdate;
	}

	public String getContent() {
		return content;
	}

	public String getQuestionDate() {
		return questionDate;
	}

	public String getStatus() {
		return status;
	}

	public String getSubject() {
		return subject;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setAnswerdate(String answerdate) {
		this.answerdate = answerdate;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setQuestionDate(String questionDate) {
		this.questionDate = questionDate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

}
