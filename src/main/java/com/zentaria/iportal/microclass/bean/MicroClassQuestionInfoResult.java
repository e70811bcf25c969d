/*
 * Holds an online test's question set: the topic count, pass mark and attempt count as text, plus
 * the topicInfos list of MicroClassTopicInfo questions. Nothing here ties topic_num to the size of
 * topicInfos, so the two can differ, and a caller that needs the real count should use the list.
 */
package com.zentaria.iportal.microclass.bean;

import java.util.List;

public class MicroClassQuestionInfoResult {
	private String isOk;
	private String msg;
	private String topic_num;
	private String course_name;
	private String pass_score;
	/**
	 * online_test_times is text like the other numeric values and stays null until it is set.
	 */
	private String online_test_times;
	private List<MicroClassTopicInfo> topicInfos;
	public String getCourse_name() {
		return course_name;
	}
	public String getIsOk() {
		return isOk;
	}
	public String getMsg() {
		return msg;
	}
	public String getOnline_test_times() {
		return online_test_times;
	}
	public String getPass_score() {
		return pass_score;
	}
	public List<MicroClassTopicInfo> getTopicInfos() {
		return topicInfos;
	}
	public String getTopic_num() {
		return topic_num;
	}
	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}
	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setOnline_test_times(String online_test_times) {
		this.online_test_times = online_test_times;
	}
	public void setPass_score(String pass_score) {
		this.pass_score = pass_score;
	}
	public void setTopicInfos(List<MicroClassTopicInfo> topicInfos) {
		this.topicInfos = topicInfos;
	}
	public void setTopic_num(String topic_num) {
		this.topic_num = topic_num;
	}
	
}
