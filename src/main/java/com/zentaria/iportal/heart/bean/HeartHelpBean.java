/*
 * Holds one help record about a colleague: number, name, sex, department, comment, match type and
 * status, native place, phone and id, all as strings with plain accessors. It is Serializable with
 * a fixed serialVersionUID of 1, so adding or removing fields does not by itself change the
 * version checked on deserialization.
 */
package com.zentaria.iportal.heart.bean;

import java.io.Serializable;

/**
 * @function 主页面实体Bean：帮值记录
 */
public class HeartHelpBean implements Serializable {

	/**
	 * 帮值实体Bean
	 */
	private static final long serialVersionUID = 1L;

	private String userNo; // : 员工号
	private String userName; // : 帮值同事姓名
	private String userSex; // : 性别
	private String deptName; // : 部门名称
	private String commentDesc; // : 评论原因
	/**
	 * Match type and status are free strings; no set of values is enforced here.
	 */
	private String matchType; // : 匹配类型
	private String userNative; // : 同事籍贯
	private String userTel; // : 移动电话
	private String matchStatus; // : 帮值状况
	/**
	 * Record identifier, carried as text like the other fields.
	 */
	private String id;

	public String getCommentDesc() {
		return commentDesc;
	}



	public String getDeptName() {
		return deptName;
	}



	public String getId() {
		return id;
	}



	public String getMatchStatus() {
		return matchStatus;
	}



	public String getMatchType() {
		return matchType;
	}



	public String getUserName() {
		return userName;
	}



	public String getUserNative() {
		return userNative;
	}



	public String getUserNo() {
		return userNo;
	}



	public String getUserSex() {
		return userSex;
	}



	public String getUserTel() {
		return userTel;
	}



	public void setCommentDesc(String commentDesc) {
		this.commentDesc = commentDesc;
	}



	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}



	public void setId(String id) {
		this.id = id;
	}



	public void setMatchStatus(String matchStatus) {
		this.matchStatus = matchStatus;
	}



	public void setMatchType(String matchType) {
		this.matchType = matchType;
	}



	public void setUserName(String userName) {
		this.userName = userName;
	}



	public void setUserNative(String userNative) {
		this.userNative = userNative;
	}



	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}



	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}



	public void setUserTel(String userTel) {
		this.userTel = userTel;
	}
}
