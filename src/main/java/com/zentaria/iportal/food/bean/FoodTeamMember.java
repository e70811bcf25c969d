/*
 * One team member with seven String fields: name, role, rank, remark, avatar, phone and score. The
 * class extends nothing and has only the default constructor, so every field starts null until its
 * setter runs.
 */
package com.zentaria.iportal.food.bean;

public class FoodTeamMember {

	private String name;
	private String role;
	private String rank;
	private String remark;
	private String avatar;
	private String phone;
	/**
	 * Score is text, so callers must parse it before comparing two members.
	 */
	private String score;

	public String getScore() {
		return score;
	}

	public String getPhone() {
		return phone;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getName() {
		return name;
	}

	public String getRank() {
		return rank;
	}

	public String getRole() {
		return role;
	}

	public String getRemark() {
		return remark;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
