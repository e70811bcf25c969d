/*
 * Holds one day's salary entry, the work date and that day's pay, both as strings; it is the
 * element type of DailySalaryResult's per-day list.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

// 日薪明细类
public class DailyDetailInfo implements Serializable {
	/**
	 * Names the string keys for the list and its two fields; these are compile-time constants, so
	 * DailyDetailInfo.TAG.SALARY is read without any instance.
	 */
	public class TAG {
		public static final String FLAG = "DETAIL_LIST";
		public static final String SALARY = "SALARY";
		public static final String WORK_DATE = "WORK_DATE";
	}

	private static final long serialVersionUID = 1L;
	// 该天的薪资
	private String salary;
	// 工作日
	private String work_date;

	public String getSalary() {
		return salary;
	}

	public String getWork_date() {
		return work_date;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public void setWork_date(String work_date) {
		this.work_date = work_date;
	}

	/**
	 * Prints both fields; for example, it gives DailyDetailInfo [salary=100, work_date=null] when
	 * only the salary is set.
	 */
	@Override
	public String toString() {
		return "DailyDetailInfo [salary=" + salary + ", work_date=" + work_date
				+ "]";
	}

}
