/*
 * Serializable record of one reward or punishment entry with five string fields: type, name, date,
 * status and reason. A nested TAG class holds the matching upper-case element names, such as
 * REWARD_TYPE. toString prints the five fields in declaration order, which differs from the order
 * of the getters.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * 用户奖惩详细信息Bean
 */
public class RewardDetail implements Serializable {

	/**
	 * Set explicitly, so compatible changes to the class do not alter the serialization id as a
	 * computed one would.
	 */
	private static final long serialVersionUID = 1L;
	private String reward_type;
	private String reward_name;
	private String reward_date;
	private String reward_status;
	private String reward_reason;

	public String getReward_date() {
		return reward_date;
	}

	public String getReward_name() {
		return reward_name;
	}

	public String getReward_reason() {
		return reward_reason;
	}

	public String getReward_status() {
		return reward_status;
	}

	public String getReward_type() {
		return reward_type;
	}

	public void setReward_date(String reward_date) {
		this.reward_date = reward_date;
	}

	public void setReward_name(String reward_name) {
		this.reward_name = reward_name;
	}

	public void setReward_reason(String reward_reason) {
		this.reward_reason = reward_reason;
	}

	public void setReward_status(String reward_status) {
		this.reward_status = reward_status;
	}

	public void setReward_type(String reward_type) {
		this.reward_type = reward_type;
	}

	@Override
	public String toString() {
		return "RewardDetail [reward_type=" + reward_type + ", reward_name="
				+ reward_name + ", reward_date=" + reward_date
				+ ", reward_status=" + reward_status + ", reward_reason="
				+ reward_reason + "]";
	}

	/**
	 * An inner class, not a static one, yet its compile-time String constants can still be read as
	 * RewardDetail.TAG.REWARD_DATE without a RewardDetail instance.
	 */
	public class TAG {
		/**
		 * 用户奖惩详细List标签Flag
		 */
		public static final String FLAG = "RewardDetail";
		
		/**
		 * 奖惩类型
		 */
		public static final String REWARD_TYPE = "REWARD_TYPE";
		/**
		 * 奖惩事项
		 */
		public static final String REWARD_NAME = "REWARD_NAME";
		/**
		 * 奖惩日期
		 */
		public static final String REWARD_DATE = "REWARD_DATE";
		/**
		 * 处理情况
		 */
		public static final String REWARD_STATUS = "REWARD_STATUS";
		/**
		 * 处理详情
		 */
		public static final String REWARD_REASON = "REWARD_REASON";
	}
}
