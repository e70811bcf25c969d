/*
 * Describes one course entry by date, name, resource and background colour, as four strings with
 * plain accessors. The fields keep their capitalised names while the accessors use normal bean
 * casing, so lookup by field name finds MajCourseName rather than majCourseName.
 */
package com.zentaria.iportal.bean;

public class MajCourseDetail {
	private String MajBackColor;
	private String MajCourseDate;
	private String MajCourseName;
	private String MajResource;

	public String getMajBackColor() {
		return this.MajBackColor;
	}

	public String getMajCourseDate() {
		return this.MajCourseDate;
	}

	public String getMajCourseName() {
		return this.MajCourseName;
	}

	public String getMajResource() {
		return this.MajResource;
	}

	public void setMajBackColor(String majBackColor) {
		this.MajBackColor = majBackColor;
	}

	public void setMajCourseDate(String majCourseDate) {
		this.MajCourseDate = majCourseDate;
	}

	public void setMajCourseName(String majCourseName) {
		this.MajCourseName = majCourseName;
	}

	public void setMajResource(String majResource) {
		this.MajResource = majResource;
	}
}
