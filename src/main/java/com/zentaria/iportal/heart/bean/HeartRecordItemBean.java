/*
 * Holds one help record for an employee: number, name, sex, help time, status, points, bonus and
 * income status, all strings with plain accessors.
 */
package com.zentaria.iportal.heart.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and any field or
 * method change alters it.
 */
public class HeartRecordItemBean implements Serializable {

	private String empNo; // : 心声帮值员工号
	private String empName; // : 员工姓名
	private String empSex; // : 员工的性别
	private String helpTime; // : 帮值时间
	private String matchStaus; // : 帮值状态
	/**
	 * Points and bonus are text, so any arithmetic needs parsing by the caller.
	 */
	private String points; // : 帮值积分数量
	private String bonus; // : 帮值积分奖金
	private String inStatus; // : 积分收入状态
	
	public String getBonus() {
		return bonus;
	}
	
	public String getEmpName() {
		return empName;
	}
	
	public String getEmpNo() {
		return empNo;
	}
	
	public String getEmpSex() {
		return empSex;
	}
	
	public String getHelpTime() {
		return helpTime;
	}
	
	public String getInStatus() {
		return inStatus;
	}
	
	public String getMatchStaus() {
		return matchStaus;
	}
	
	public String getPoints() {
		return points;
	}
	
	public void setBonus(String bonus) {
		this.bonus = bonus;
	}
	
	public void setEmpName(String empName) {
		this.empName = empName;
	}
	
	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}
	
	public void setEmpSex(String empSex) {
		this.empSex = empSex;
	}
	
	public void setHelpTime(String helpTime) {
		this.helpTime = helpTime;
	}
	
	public void setInStatus(String inStatus) {
		this.inStatus = inStatus;
	}
	
	public void setMatchStaus(String matchStaus) {
		this.matchStaus = matchStaus;
	}
	
	public void setPoints(String points) {
		this.points = points;
	}
}
