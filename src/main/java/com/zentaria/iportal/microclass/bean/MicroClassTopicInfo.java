/*
 * Holds one test question with its options, the chosen answers and its id, and toString renders
 * those answers as one flat string.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MicroClassTopicInfo implements Serializable{
	private String subject_desc;
	private String test_type;
	private String is_necessary;
	private List<MicroClassAnswerOptionInfo> options;
	/**
	 * Declared as ArrayList rather than List, so setAnswer accepts only that concrete class.
	 */
	private ArrayList<String> answer;
	private String topic_id;
	public ArrayList<String> getAnswer() {
		return answer;
	}
	public String getIs_necessary() {
		return is_necessary;
	}
	public List<MicroClassAnswerOptionInfo> getOptions() {
		return options;
	}
	public String getSubject_desc() {
		return subject_desc;
	}
	public String getTest_type() {
		return test_type;
	}
	public String getTopic_id() {
		return topic_id;
	}
	public void setAnswer(ArrayList<String> answer) {
		this.answer = answer;
	}
	public void setIs_necessary(String is_necessary) {
		this.is_necessary = is_necessary;
	}
	public void setOptions(List<MicroClassAnswerOptionInfo> options) {
		this.options = options;
	}
	public void setSubject_desc(String subject_desc) {
		this.subject_desc = subject_desc;
	}
	public void setTest_type(String test_type) {
		this.test_type = test_type;
	}
	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}
	
	/**
	 * Emits one "topic_id:answer;" pair per answer. For example, topic_id "7" with answers
	 * ["A","C"] gives "7:A;7:C;". An empty list gives "", and a null answer list throws
	 * NullPointerException at answer.size().
	 */
	@Override
	public String toString() {
		StringBuffer buffer=new StringBuffer();
		for (int i = 0; i < answer.size(); i++) {
			buffer.append(topic_id);
			buffer.append(":");
			buffer.append(answer.get(i));
			buffer.append(";");
		}
		return buffer.toString();
	}
}
