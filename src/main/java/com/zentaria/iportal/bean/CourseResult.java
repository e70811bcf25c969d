/*
 * Wraps the newer course to-do reply on top of CommonResult: a committee name and a list of
 * CourseFirItem entries, each holding its own course details.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 新鹏课程代办
 */
public class CourseResult extends CommonResult {

	// CommitteeName 委员名称
	private String CommitteeName;
	private List<CourseFirItem> list;

	public String getCommitteeName() {
		return CommitteeName;
	}

	public List<CourseFirItem> getList() {
		return list;
	}

	public void setCommitteeName(String committeeName) {
		CommitteeName = committeeName;
	}

	public void setList(List<CourseFirItem> list) {
		this.list = list;
	}

}
