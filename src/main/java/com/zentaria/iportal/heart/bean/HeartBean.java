/*
 * Carries the heart main page's response on top of CommonResult: attendance and help lists, policy
 * types, menu entries, categories with reasons, an abnormal id, the user type and an abnormal
 * list, each through a plain getter and setter with no checks.
 */
package com.zentaria.iportal.heart.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class HeartBean extends CommonResult {

	/**
	 * 主页面实体Bean
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; the getters return the stored list itself, so a caller that changes it
	 * changes this bean.
	 */
	private List<AttendanceBean> attendanceList;
	/**
	 * Kept as text; no format is checked here.
	 */
	private String abnormalId;
	private List<HeartHelpBean> helpList;
	private List<HeartPolicyItem> list; // : 政策类型列表
	private List<HeartMenuBean> menuList; // : 菜单列表
	/**
	 * Same element type the selection popup lists, where each entry gives a category and a reason.
	 */
	private List<HeartReasonBean> normalList; // : 异常处理的类别和原因
	private String userType; //: 用户类型
	public String getAbnormalId() {
		return abnormalId;
	}
	public List<AttendanceBean> getAttendanceList() {
		return attendanceList;
	}
	public List<HeartHelpBean> getHelpList() {
		return helpList;
	}
	public List<HeartPolicyItem> getList() {
		return list;
	}
	public List<HeartMenuBean> getMenuList() {
		return menuList;
	}
	public List<HeartReasonBean> getNormalList() {
		return normalList;
	}
	public String getUserType() {
		return userType;
	}

	public void setAbnormalId(String abnormalId) {
		this.abnormalId = abnormalId;
	}
	public void setAttendanceList(List<AttendanceBean> attendanceList) {
		this.attendanceList = attendanceList;
	}
	public void setHelpList(List<HeartHelpBean> helpList) {
		this.helpList = helpList;
	}
	public void setList(List<HeartPolicyItem> list) {
		this.list = list;
	}
	public void setMenuList(List<HeartMenuBean> menuList) {
		this.menuList = menuList;
	}
	public void setNormalList(List<HeartReasonBean> normalList) {
		this.normalList = normalList;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}

	// AbnormalList of GetAbnormalListResult: aim and source codes, apart from the reasons above.
	private List<HeartNormalBean> abnormalList;

	public List<HeartNormalBean> getAbnormalList() {
		return abnormalList;
	}
	public void setAbnormalList(List<HeartNormalBean> abnormalList) {
		this.abnormalList = abnormalList;
	}
}
