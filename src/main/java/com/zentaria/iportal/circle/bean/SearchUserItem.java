/*
 * Holds one user search hit: an account id, an employee name, a nickname, an icon URL, an IsAdd
 * value and an int SexId.
 */
package com.zentaria.iportal.circle.bean;

import java.io.Serializable;

public class SearchUserItem implements Serializable {
	/**
	 * Field names start with a capital letter, so each setter can assign without this, because its
	 * lowercase parameter does not shadow the field.
	 */
	private String AccountId;
	private String EmpName;
	private String IconUrl;
	private String IsAdd;
	private String NickName;
	private int SexId;

	public String getAccountId() {
		return AccountId;
	}

	public String getEmpName() {
		return EmpName;
	}

	public String getIconUrl() {
		return IconUrl;
	}

	public String getIsAdd() {
		return IsAdd;
	}

	public String getNickName() {
		return NickName;
	}

	public int getSexId() {
		return SexId;
	}

	public void setAccountId(String accountId) {
		AccountId = accountId;
	}

	public void setEmpName(String empName) {
		EmpName = empName;
	}

	public void setIconUrl(String iconUrl) {
		IconUrl = iconUrl;
	}

	public void setIsAdd(String isAdd) {
		IsAdd = isAdd;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public void setSexId(int sexId) {
		SexId = sexId;
	}

}
