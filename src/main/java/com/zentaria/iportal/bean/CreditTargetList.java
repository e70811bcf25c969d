/*
 * Describes one yearly credit target row: class type, required and minimum scores, actual score,
 * achievement rate, a color and a total-row marker. All are strings, so any ratio or comparison is
 * left to the caller.
 */
package com.zentaria.iportal.bean;

public class CreditTargetList {
	// 达成率
	private String achieveRate;
	// 实际分数
	private String actualScore;
	// 课种
	private String classType;
	private String color;
	// 是否为合计
	private String isTtl;
	// 最低要求分数
	private String minScore;
	// 规定要求分数
	private String planScore;

	public String getAchieveRate() {
		return achieveRate;
	}

	public String getActualScore() {
		return actualScore;
	}

	public String getClassType() {
		return classType;
	}

	public String getColor() {
		return color;
	}

	/**
	 * This is a string, not a boolean, so callers test its text; it is null until set.
	 */
	public String getIsTtl() {
		return isTtl;
	}

	public String getMinScore() {
		return minScore;
	}

	public String getPlanScore() {
		return planScore;
	}

	public void setAchieveRate(String achieveRate) {
		this.achieveRate = achieveRate;
	}

	public void setActualScore(String actualScore) {
		this.actualScore = actualScore;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setIsTtl(String isTtl) {
		this.isTtl = isTtl;
	}

	public void setMinScore(String minScore) {
		this.minScore = minScore;
	}

	public void setPlanScore(String planScore) {
		this.planScore = planScore;
	}

}
