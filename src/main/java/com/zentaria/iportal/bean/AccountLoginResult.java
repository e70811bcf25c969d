/*
 * Login response carrying the user's app list, auto-login and first-login flags, and profile
 * fields such as name, department, post level and phone numbers. Every profile value is a string,
 * including dates and flags. Setters and getters store and return values unchanged.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 登录结果信息
 * 
 */
public class AccountLoginResult extends CommonResult {


	private static final long serialVersionUID = -6306260464533137890L;
	/**
	 * 应用列表
	 */
	private List<AppInfo> appList;
	/**
	 * 自动登录标志位
	 */
	private String autoLoginFlag;

	/**
	 *部门名称
	 */
	private String deptName;
	private String empName;
	private String empSex;
	private String headShip;
	/**
	 * Both join dates are raw strings with no parsing, so their format is whatever the response
	 * sends.
	 */
	private String inZentariaDate;
	private String inGroupDate;
	/**
	 * 是否第一次登录
	 */
	private String isFirstLogin;
	private String lastAccountNo;
	private String officeTel;
	/**
	 * The post level is a string even if it holds a number, so sorting it compares text.
	 */
	private String postLevel;
	/**
	 * Phone numbers kept as text retain any leading zeros or plus sign that a numeric type would
	 * lose.
	 */
	private String telephone;



	/**
	 * Returns the stored list itself, not a copy; it is null until set.
	 */
	public List<AppInfo> getAppList() {
		return appList;
	}

	public String getAutoLoginFlag() {
		return autoLoginFlag;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getEmpName() {
		return empName;
	}

	public String getEmpSex() {
		return empSex;
	}

	public String getHeadShip() {
		return headShip;
	}

	public String getInZentariaDate() {
		return inZentariaDate;
	}

	public String getInGroupDate() {
		return inGroupDate;
	}

	public String getIsFirstLogin() {
		return isFirstLogin;
	}

	public String getLastAccountNo() {
		return lastAccountNo;
	}

	public String getOfficeTel() {
		return officeTel;
	}

	public String getPostLevel() {
		return postLevel;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setAppList(List<AppInfo> appList) {
		this.appList = appList;
	}

	public void setAutoLoginFlag(String autoLoginFlag) {
		this.autoLoginFlag = autoLoginFlag;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setEmpSex(String empSex) {
		this.empSex = empSex;
	}

	public void setHeadShip(String headShip) {
		this.headShip = headShip;
	}

	public void setInZentariaDate(String inZentariaDate) {
		this.inZentariaDate = inZentariaDate;
	}

	public void setInGroupDate(String inGroupDate) {
		this.inGroupDate = inGroupDate;
	}

	public void setIsFirstLogin(String isFirstLogin) {
		this.isFirstLogin = isFirstLogin;
	}

	public void setLastAccountNo(String lastAccountNo) {
		this.lastAccountNo = lastAccountNo;
	}

	public void setOfficeTel(String officeTel) {
		this.officeTel = officeTel;
	}

	public void setPostLevel(String postLevel) {
		this.postLevel = postLevel;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

}
