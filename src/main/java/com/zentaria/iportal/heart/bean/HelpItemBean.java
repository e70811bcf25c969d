/*
 * Holds one entry on the manual help page: the colleague's photo, number, name, sex, department,
 * comment, help time, status, points, bonus, native place, phone and id, plus a nested list of
 * detail entries. All values apart from that list are strings, and each has a plain getter and
 * setter.
 */
package com.zentaria.iportal.heart.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 手动帮值主页面实体Bean：--> 帮值记录、 帮值列表
 */
public class HelpItemBean implements Serializable {

	/**
	 * A string reference to the photo; this bean does not load it.
	 */
	private String userPhoto; // : 用户头像
	private String userNo; // : 心声帮值员工号
	private String userName; // : 心声帮值员工姓名
	private String userSex; // : 心声帮值员工的性别
	private String deptName; // : 部门名称
	private String commentDesc; // : 评论
	private String helpTime; // : 帮值时间
	private String matchStaus; // : 帮值状态
	/**
	 * Points and bonus are text, as in the other beans here, so callers parse them before
	 * arithmetic.
	 */
	private String points; // : 帮值积分数量
	private String bonus; // : 帮值积分奖金
	private String userNative; // : 员工籍贯
	private String userTel; // : 移动电话
	private String id;
	/**
	 * Serializing this bean also serializes the list, which works only if the runtime list type is
	 * Serializable; its HelpItemDetailBean elements are. With no serialVersionUID declared, Java
	 * computes one from the class shape.
	 */
	private List<HelpItemDetailBean> list;

	public String getBonus() {
		return bonus;
	}

	public String getCommentDesc() {
		return commentDesc;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getHelpTime() {
		return helpTime;
	}

	public String getId() {
		return id;
	}

	public List<HelpItemDetailBean> getList() {
		return list;
	}

	public String getMatchStaus() {
		return matchStaus;
	}

	public String getPoints() {
		return points;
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

	public String getUserPhoto() {
		return userPhoto;
	}

	public String getUserSex() {
		return userSex;
	}

	public String getUserTel() {
		return userTel;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}

	public void setCommentDesc(String commentDesc) {
		this.commentDesc = commentDesc;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setHelpTime(String helpTime) {
		this.helpTime = helpTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setList(List<HelpItemDetailBean> list) {
		this.list = list;
	}

	public void setMatchStaus(String matchStaus) {
		this.matchStaus = matchStaus;
	}

	public void setPoints(String points) {
		this.points = points;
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

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public void setUserTel(String userTel) {
		this.userTel = userTel;
	}
}
