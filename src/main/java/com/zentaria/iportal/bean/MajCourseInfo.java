/*
 * Groups a list of MajCourseDetail entries with two rate values, CurMajCourseRate and
 * PlanMajCourseRate, kept as strings. The list is stored by reference, so changes made to it after
 * setMajCourseDetail show through the getter.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class MajCourseInfo {
	private String CurMajCourseRate;
	private List<MajCourseDetail> MajCourseDetail;
	private String PlanMajCourseRate;

	public String getCurMajCourseRate() {
		return this.CurMajCourseRate;
	}

	public List<MajCourseDetail> getMajCourseDetail() {
		return this.MajCourseDetail;
	}

	public String getPlanMajCourseRate() {
		return this.PlanMajCourseRate;
	}

	public void setCurMajCourseRate(String curMajCourseRate) {
		this.CurMajCourseRate = curMajCourseRate;
	}

	public void setMajCourseDetail(List<MajCourseDetail> majCourseDetail) {
		this.MajCourseDetail = majCourseDetail;
	}

	public void setPlanMajCourseRate(String planMajCourseRate) {
		this.PlanMajCourseRate = planMajCourseRate;
	}
}
