/*
 * Account result holding an id, name, employee number and role, plus string constants naming those
 * properties' keys.
 */
package com.zentaria.iportal.bean;

/**
 * 帐号基础信息
 * 
 */

public class AccountBaseInfo extends CommonResult {

	private static final long serialVersionUID = 1L;
	/**
	 * 工号
	 */
	private String accountID;
	/**
	 * 帐号名称
	 */
	private String accountName;

	/**
	 * 员工号？
	 */
	private String empNo;

	private String roleID;



	public String getAccountID() {
		return accountID;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getEmpNo() {
		return empNo;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	/**
	 * KVO属性TAG
	 *
	 */
	public  class TAG {
		public static final String ACCOUNT_ID = "AccountID";
		public static final String ACCOUNT_NAME = "AccountName";
		/**
		 * Spelled EmpNO with a capital O, unlike the empNo field; keep the exact case wherever the
		 * key is matched.
		 */
		public static final String EMP_NO="EmpNO";
		public static final String ROLE_ID = "RoleID";
	}

}
