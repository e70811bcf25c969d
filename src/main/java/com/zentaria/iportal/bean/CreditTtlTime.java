/*
 * Pairs a total achieved score with the school-year period it belongs to; CreditQuery keeps a list
 * of these.
 */
package com.zentaria.iportal.bean;

// 合计总分的对象
public class CreditTtlTime {

	private String ttlScore;// 达成总分
	private String yearDefine;// 所在的学年期间

	public String getTtlScore() {
		return ttlScore;
	}

	public String getYearDefine() {
		return yearDefine;
	}

	public void setTtlScore(String ttlScore) {
		this.ttlScore = ttlScore;
	}

	public void setYearDefine(String yearDefine) {
		this.yearDefine = yearDefine;
	}

}
