/*
 * Holds one submitted feedback record: its id, user number, type, question text and image, the
 * reply content, status and date, and when it was proposed, all as strings with plain accessors.
 */
package com.zentaria.iportal.heart.bean;

import java.io.Serializable;

/**
 * 问题记录Bean
 */
public class RecordListItemBean implements Serializable {

	private String id; // : 主键反馈ID
	private String userNo; // : 用户工号
	private String feedbackType; // : 反馈的类别
	private String question; // : 反馈的问题
	/**
	 * The image is kept as a string; this bean neither loads nor checks it.
	 */
	private String feedbackImg; // : 反馈的图片
	private String replyContent; // : 反馈回应的内容
	/**
	 * Proposal and reply dates are text, so ordering or comparing them needs parsing by the
	 * caller.
	 */
	private String proposeDate; // : 反馈的时间
	private String replyStatus; // : 系统管理员回应情况
	private String replyDate; // : 系统管理员回应时间

	public String getFeedbackImg() {
		return feedbackImg;
	}

	public String getFeedbackType() {
		return feedbackType;
	}

	public String getId() {
		return id;
	}

	public String getProposeDate() {
		return proposeDate;
	}

	public String getQuestion() {
		return question;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public String getReplyDate() {
		return replyDate;
	}

	public String getReplyStatus() {
		return replyStatus;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setFeedbackImg(String feedbackImg) {
		this.feedbackImg = feedbackImg;
	}

	public void setFeedbackType(String feedbackType) {
		this.feedbackType = feedbackType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setProposeDate(String proposeDate) {
		this.proposeDate = proposeDate;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setReplyDate(String replyDate) {
		this.replyDate = replyDate;
	}

	public void setReplyStatus(String replyStatus) {
		this.replyStatus = replyStatus;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}
}
