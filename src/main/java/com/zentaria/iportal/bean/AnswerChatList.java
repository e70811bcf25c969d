/*
 * One chat exchange: the question text, its automatic answer, and a flag.
 */
package com.zentaria.iportal.bean;

public class AnswerChatList {
	private String question;
	private AutoAnswerResult answerResult;
	private boolean isAnswer;

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public AutoAnswerResult getAnswerResult() {
		return answerResult;
	}

	public void setAnswerResult(AutoAnswerResult answerResult) {
		this.answerResult = answerResult;
	}

	/**
	 * The boolean property pairs isAnswer with setAnswer, so bean tools see it as a property named
	 * answer.
	 */
	public boolean isAnswer() {
		return isAnswer;
	}

	public void setAnswer(boolean isAnswer) {
		this.isAnswer = isAnswer;
	}

}
