/*
 * Holds an online-course quiz: header strings, a total topic count, and a list of topics, each
 * with its own list of answer options. Both lists start as empty ArrayLists, so the getters return
 * an empty list rather than null until a setter replaces it, possibly with null. TopicList and
 * AnswerList are inner rather than static classes, so each instance is tied to an enclosing quiz
 * object and is created as outer.new TopicList(). AnswerList adds a selection flag that starts
 * false.
 */
package com.zentaria.iportal.bean;

import java.util.ArrayList;
import java.util.List;

public class MicroClassQuestionsInfoForOnlineCourse extends CommonResult {

	
	private String limitSeconds;//	無作用
	private String passSpec;//	無作用
	private String testId;//	無作用
	private String testName;//	無作用
	private String testType;//	無作用
	/**
	 * Stored apart from topicList; nothing in this class keeps it equal to topicList.size().
	 */
	private String topicQty; //	總提數
	private List<TopicList> topicList = new ArrayList<TopicList>();//	{題目列表}
	
	
	
	public String getLimitSeconds() {
		return limitSeconds;
	}
	public String getPassSpec() {
		return passSpec;
	}
	public String getTestId() {
		return testId;
	}
	public String getTestName() {
		return testName;
	}
	public String getTestType() {
		return testType;
	}
	public List<TopicList> getTopicList() {
		return topicList;
	}
	public String getTopicQty() {
		return topicQty;
	}
	public void setLimitSeconds(String limitSeconds) {
		this.limitSeconds = limitSeconds;
	}
	public void setPassSpec(String passSpec) {
		this.passSpec = passSpec;
	}
	public void setTestId(String testId) {
		this.testId = testId;
	}
	public void setTestName(String testName) {
		this.testName = testName;
	}
	public void setTestType(String testType) {
		this.testType = testType;
	}
	/**
	 * Replaces the list reference itself: the initial empty list is dropped, and passing null
	 * makes getTopicList return null.
	 */
	public void setTopicList(List<TopicList> topicList) {
		this.topicList = topicList;
	}
	public void setTopicQty(String topicQty) {
		this.topicQty = topicQty;
	}



	/**
	 * 題目列表
	 */
	public class TopicList {
		private String answerMaxSize;//	無作用
		private String answerMinSize;//	無作用
		private List<AnswerList> answerList = new ArrayList<AnswerList>();//	{答案集合}
		private String picUrl;//	圖片路徑
		private String scoreFull;//	題目申請分數數
		private String scoreHalf;//	無作用
		private String title;//	標題
		private String topicAnswer;//	答案集合，例AB。大寫
		private String topicId;//	題目編號
		private String topicType;//	題目類型

		
		public List<AnswerList> getAnswerList() {
			return answerList;
		}
		public String getAnswerMaxSize() {
			return answerMaxSize;
		}
		public String getAnswerMinSize() {
			return answerMinSize;
		}
		public String getPicUrl() {
			return picUrl;
		}
		public String getScoreFull() {
			return scoreFull;
		}
		public String getScoreHalf() {
			return scoreHalf;
		}
		public String getTitle() {
			return title;
		}
		public String getTopicAnswer() {
			return topicAnswer;
		}
		public String getTopicId() {
			return topicId;
		}
		public String getTopicType() {
			return topicType;
		}
		/**
		 * Same replace-by-reference behaviour as setTopicList: null here makes getAnswerList
		 * return null.
		 */
		public void setAnswerList(List<AnswerList> answerList) {
			this.answerList = answerList;
		}
		public void setAnswerMaxSize(String answerMaxSize) {
			this.answerMaxSize = answerMaxSize;
		}
		public void setAnswerMinSize(String answerMinSize) {
			this.answerMinSize = answerMinSize;
		}
		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}
		public void setScoreFull(String scoreFull) {
			this.scoreFull = scoreFull;
		}
		public void setScoreHalf(String scoreHalf) {
			this.scoreHalf = scoreHalf;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public void setTopicAnswer(String topicAnswer) {
			this.topicAnswer = topicAnswer;
		}
		public void setTopicId(String topicId) {
			this.topicId = topicId;
		}
		public void setTopicType(String topicType) {
			this.topicType = topicType;
		}
		
	}
	
	/**
	 * 答案集合
	 */
	public class AnswerList{
		private String desc;//	答案內容
		private String id;//	答案編號
		private String order;//	順序
		private String picUrl;//	圖片路徑
		private String score;//	分數
		/**
		 * Starts false on every new answer and changes only through setSelected; following bean
		 * naming, its getter is isSelected().
		 */
		private boolean isSelected = false;//是否被选中
		public String getDesc() {
			return desc;
		}
		public String getId() {
			return id;
		}
		public String getOrder() {
			return order;
		}
		public String getPicUrl() {
			return picUrl;
		}
		public String getScore() {
			return score;
		}
		public boolean isSelected() {
			return isSelected;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		public void setId(String id) {
			this.id = id;
		}
		public void setOrder(String order) {
			this.order = order;
		}
		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}
		public void setScore(String score) {
			this.score = score;
		}
		/**
		 * The parameter named isSelected hides the field, so the this. prefix is what makes the
		 * assignment reach the field.
		 */
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
		
	}
	
}
