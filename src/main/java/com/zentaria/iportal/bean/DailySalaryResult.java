/*
 * Combines the daily-wage and monthly-wage salary results in one object: base pay, standard base,
 * overtime, allowance, piece bonus, monthly totals, settlement date, payable amount and a per-day
 * DailyDetailInfo list, with all money values as strings. TAG names the text keys for these
 * values, and toString prints every field, including the day list.
 */
package com.zentaria.iportal.bean;

import java.util.List;

// 日薪类和月薪合并的薪资结果
public class DailySalaryResult extends CommonResult {
	/**
	 * Static holder of the key strings, which keep their exact case. IsOK, Msg, MonthSalary,
	 * SalaryDate, MonthSumSalary and MouthActualSalary are mixed case while the rest are upper
	 * case, so each must be matched with exactly this spelling.
	 */
	public static class TAG {

		public static final String FLAG = "GetDailySalaryResult";
		public static final String IS_OK = "IsOK";
		public static final String MSG = "Msg";
		// 底薪--月薪类无明细
		public static final String TOTAL_DSALARY = "TOTAL_DSALARY";
		/**
		 * Key whose value corresponds to the stand_dsalary field, kept separate from
		 * TOTAL_DSALARY.
		 */
		public static final String STAND_DSALARY = "STAND_DSALARY";
		// 加班费--月薪类无明细
		public static final String OVERTIME_SALARY = "OVERTIME_SALARY";
		// 全勤奖--月薪类无明细
		public static final String ALLOWANCE = "ALLOWANCE";
		// 计件奖--月薪类无明细
		public static final String PIECE_BONUS = "PIECE_BONUS";
		// 月薪类无明细
		public static final String MONTH_SALARY = "MonthSalary";
		public static final String SALARY_DATE = "SalaryDate";
		// 日薪类无明细
		public static final String MONTHSUMSALARY = "MonthSumSalary";
		/**
		 * The key text is exactly MouthActualSalary, the same spelling the field and its accessors
		 * use.
		 */
		public static final String MOUTHACTUALSALARY = "MouthActualSalary";

	}

	private static final long serialVersionUID = 1L;
	// 补贴
	private String allowance;
	// 每日薪资明细
	private List<DailyDetailInfo> detail_list;
	// 月薪总额
	private String monthSalary;
	// 加班费
	private String overtime_salary;
	// 计件奖
	private String piece_bonus;
	// 标准底薪
	private String stand_dsalary;
	// 底薪
	private String total_dsalary;

	// 结算日期
	private String salaryDate;
	// 应发工资
	private String mouthActualSalary;
	// 月薪类薪资明细
	private String monthSumSalary;

	public String getAllowance() {
		return allowance;
	}

	/**
	 * Returns the stored list itself; it is null until setDetail_list is called.
	 */
	public List<DailyDetailInfo> getDetail_list() {
		return detail_list;
	}

	public String getMonthSalary() {
		return monthSalary;
	}

	public String getMonthSumSalary() {
		return monthSumSalary;
	}

	public String getMouthActualSalary() {
		return mouthActualSalary;
	}

	public String getOvertime_salary() {
		return overtime_salary;
	}

	public String getPiece_bonus() {
		return piece_bonus;
	}

	public String getSalaryDate() {
		return salaryDate;
	}

	public String getStand_dsalary() {
		return stand_dsalary;
	}

	public String getTotal_dsalary() {
		return total_dsalary;
	}

	public void setAllowance(String allowance) {
		this.allowance = allowance;
	}

	public void setDetail_list(List<DailyDetailInfo> detail_list) {
		this.detail_list = detail_list;
	}

	public void setMonthSalary(String monthSalary) {
		this.monthSalary = monthSalary;
	}

	public void setMonthSumSalary(String monthSumSalary) {
		this.monthSumSalary = monthSumSalary;
	}

	public void setMouthActualSalary(String mouthActualSalary) {
		this.mouthActualSalary = mouthActualSalary;
	}

	public void setOvertime_salary(String overtime_salary) {
		this.overtime_salary = overtime_salary;
	}

	public void setPiece_bonus(String piece_bonus) {
		this.piece_bonus = piece_bonus;
	}

	public void setSalaryDate(String salaryDate) {
		this.salaryDate = salaryDate;
	}

	public void setStand_dsalary(String stand_dsalary) {
		this.stand_dsalary = stand_dsalary;
	}

	public void setTotal_dsalary(String total_dsalary) {
		this.total_dsalary = total_dsalary;
	}

	/**
	 * Appends detail_list through List.toString, which calls DailyDetailInfo.toString on each
	 * element, e.g. detail_list=[DailyDetailInfo [salary=100, work_date=null]]; a null list prints
	 * as detail_list=null.
	 */
	@Override
	public String toString() {
		return "DailySalaryResult [allowance=" + allowance + ", monthSalary="
				+ monthSalary + ", overtime_salary=" + overtime_salary
				+ ", piece_bonus=" + piece_bonus + ", stand_dsalary="
				+ stand_dsalary + ", total_dsalary=" + total_dsalary
				+ ", salaryDate=" + salaryDate + ", mouthActualSalary="
				+ mouthActualSalary + ", monthSumSalary=" + monthSumSalary
				+ ", detail_list=" + detail_list + "]";
	}

}
