/*
 * Holds one automatic reply. It carries a flag for whether an answer exists, the status strings
 * code, msg and isOk, the question and its message time, a list of AutoAnswerBean entries, and the
 * nested Obj with the answer content and its type ids. It does not extend CommonResult, so these
 * status fields are its own. The fields have no checks; the boolean starts false and the rest
 * start null.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 自动回复Bean.
 * 
 */
public class AutoAnswerResult {
	/**
	 * The accessors are isAnswer and setAnswer, so under JavaBeans naming the property is answer,
	 * not isAnswer.
	 */
	private boolean isAnswer;

	private String code;
	private String msg;
	private String isOk;

	/* 答案 */
	private Obj obj;
	private String question;
	/**
	 * The accessor names keep the underscore (getMessage_time and setMessage_time), so a
	 * name-based mapping sees the property message_time.
	 */
	private String message_time;

	private List<AutoAnswerBean> autoAnswerBeanList;

	public List<AutoAnswerBean> getAutoAnswerBeanList() {
		return autoAnswerBeanList;
	}

	public String getCode() {
		return code;
	}

	public String getIsOk() {
		return isOk;
	}

	public String getMessage_time() {
		return message_time;
	}

	public String getMsg() {
		return msg;
	}

	public Obj getObj() {
		return obj;
	}

	public String getQuestion() {
		return question;
	}

	public boolean isAnswer() {
		return isAnswer;
	}

	public void setAnswer(boolean isAnswer) {
		this.isAnswer = isAnswer;
	}

	public void setAutoAnswerBeanList(List<AutoAnswerBean> autoAnswerBeanList) {
		this.autoAnswerBeanList = autoAnswerBeanList;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}

	public void setMessage_time(String message_time) {
		this.message_time = message_time;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setObj(Obj obj) {
		this.obj = obj;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	/**
	 * Declared static, so it can be created on its own without an enclosing AutoAnswerResult
	 * instance.
	 */
	public static class Obj {
		private boolean is_recruit;
		private boolean is_roober;

		private String content;
		private String designate_success;
		private String level;
		private String quesion_title;
		private String tips;

		private String message_type;
		private String source;

		/**
		 * Three levels of type id (type_id, subtype_id and thirdtype_id), all held as strings.
		 */
		private String subtype_id;
		private String thirdtype_id;
		private String type_id;

		public String getContent() {
			return content;
		}

		public String getDesignate_success() {
			return designate_success;
		}

		public String getLevel() {
			return level;
		}

		public String getMessage_type() {
			return message_type;
		}

		public String getQuesion_title() {
			return quesion_title;
		}

		public String getSource() {
			return source;
		}

		public String getSubtype_id() {
			return subtype_id;
		}

		public String getThirdtype_id() {
			return thirdtype_id;
		}

		public String getTips() {
			return tips;
		}

		public String getType_id() {
			return type_id;
		}

		/**
		 * The boolean getters use the field name as the method name (is_recruit and is_roober),
		 * while the setters are setIs_recruit and setIs_roober.
		 */
		public boolean is_recruit() {
			return is_recruit;
		}

		public boolean is_roober() {
			return is_roober;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setDesignate_success(String designate_success) {
			this.designate_success = designate_success;
		}

		public void setIs_recruit(boolean is_recruit) {
			this.is_recruit = is_recruit;
		}

		public void setIs_roober(boolean is_roober) {
			this.is_roober = is_roober;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public void setMessage_type(String message_type) {
			this.message_type = message_type;
		}

		public void setQuesion_title(String quesion_title) {
			this.quesion_title = quesion_title;
		}

		public void setSource(String source) {
			this.source = source;
		}

		public void setSubtype_id(String subtype_id) {
			this.subtype_id = subtype_id;
		}

		public void setThirdtype_id(String thirdtype_id) {
			this.thirdtype_id = thirdtype_id;
		}

		public void setTips(String tips) {
			this.tips = tips;
		}

		public void setType_id(String type_id) {
			this.type_id = type_id;
		}

	}

}
