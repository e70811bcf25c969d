/*
 * Response bean for an attendance-exception lookup, holding employee, department and factory
 * details along with card types and reasons. It is parsed with fastjson, whose alternateNames let
 * several fields also be filled from differently named keys.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 考勤异常-获取员工工号和仓别工厂信息接口
 */
public class AbnormalAttendanceInfo extends CommonResult {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 申请等级
	 */
	private String approveLevel;

	/**
	 * 卡类型信息
	 */
	@JSONField(alternateNames = "List")
	private List<CardType> cardTypes;

	/**
	 * 部门代号
	 */
	private String deptCode;
	
	/**
	 * 部门编号
	 */
	private String deptId;
	
	/**
	 * 部门名称
	 */
	private String deptName;
	
	/**
	 * 员工名
	 */
	private String empName;
	
	/**
	 * 员工号
	 */
	private String empNo;
	
	/**
	 * 是否跨部门
	 */
	@JSONField(alternateNames = "ZuDept")
	private String isZusign;

	/**
	 * 原因集合
	 */
	@JSONField(alternateNames = "List2")
	private List<AbnormalReason> reasons;
	
	/**
	 * 工厂信息
	 */
	private String workFactory;

	public String getApproveLevel() {
		return approveLevel;
	}

	/**
	 * Filled from either the cardTypes key or the alternate List key; null when neither is
	 * present.
	 */
	public List<CardType> getCardTypes() {
		return cardTypes;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public String getDeptId() {
		return deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getEmpName() {
		return empName;
	}

	public String getEmpNo() {
		return empNo;
	}

	/**
	 * Filled from isZusign or the alternate ZuDept key, and kept as text, so compare it as a
	 * string.
	 */
	public String getIsZusign() {
		return isZusign;
	}

	/**
	 * Filled from reasons or the alternate List2 key; the list is returned as stored, without a
	 * copy.
	 */
	public List<AbnormalReason> getReasons() {
		return reasons;
	}

	public String getWorkFactory() {
		return workFactory;
	}

	public void setApproveLevel(String approveLevel) {
		this.approveLevel = approveLevel;
	}


	public void setCardTypes(List<CardType> cardTypes) {
		this.cardTypes = cardTypes;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public void setIsZusign(String isZusign) {
		this.isZusign = isZusign;
	}

	public void setReasons(List<AbnormalReason> reasons) {
		this.reasons = reasons;
	}


	public void setWorkFactory(String workFactory) {
		this.workFactory = workFactory;
	}
	
}
