/*
 * Carries one application form's data as sixteen strings, each read and written through its own
 * getter and setter with no validation or conversion. The class does not implement Serializable,
 * so Java object serialization of an instance fails with NotSerializableException.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

public class InfoBean {

	/**
	 * Every field stays null until its setter runs, and dates, status and IP are held as raw
	 * strings; this class does no parsing or format check on any of them.
	 */
	private String FORM_CODE;		//表单编号
	private String FORM_STATUS;		//受理状态
	private String ENGINEER_NO;		//工程师工号
	private String EMP_EXT_NO;		//设备编号
	private String EMP_IP;			//IP地址
	private String FACTORY;			//设备所在厂区
	private String COMP_LOCATION;	//设备所在位置
	private String REPAIR_DETAIL;	//维修项目
	private String APPLY_ISSUE_DESC;//不良描述
	private String ACTION_REASON;	//购买原因
	private String APPLY_USER_NO;	//申请人工号
	private String APPLY_USER_NAME;	//申请人大名
	private String APPLY_USER_TEL;	//申请人电话
	private String APPLY_USER_MAIL;	//申请人邮箱
	private String CREATE_DATE;		//申请日期
	private String APP_FORM_TYPE;	//申请类型

	/**
	 * Accessors keep the upper-case field names. The JavaBeans property name derived from
	 * getFORM_CODE is therefore FORM_CODE itself, because a name whose first two letters are
	 * capitals is not decapitalized.
	 */
	public String getACTION_REASON() { return ACTION_REASON; }

	public String getAPPLY_ISSUE_DESC() { return APPLY_ISSUE_DESC; }

	public String getAPPLY_USER_MAIL() { return APPLY_USER_MAIL; }

	public String getAPPLY_USER_NAME() { return APPLY_USER_NAME; }

	public String getAPPLY_USER_NO() { return APPLY_USER_NO; }

	public String getAPPLY_USER_TEL() { return APPLY_USER_TEL; }

	public String getAPP_FORM_TYPE() { return APP_FORM_TYPE; }

	public String getCOMP_LOCATION() { return COMP_LOCATION; }

	public String getCREATE_DATE() { return CREATE_DATE; }

	public String getEMP_EXT_NO() { return EMP_EXT_NO; }

	public String getEMP_IP() { return EMP_IP; }

	public String getENGINEER_NO() { return ENGINEER_NO; }

	public String getFACTORY() { return FACTORY; }

	public String getFORM_CODE() { return FORM_CODE; }

	public String getFORM_STATUS() { return FORM_STATUS; }

	public String getREPAIR_DETAIL() { return REPAIR_DETAIL; }

	public void setACTION_REASON(String ACTION_REASON) { this.ACTION_REASON = ACTION_REASON; }

	public void setAPPLY_ISSUE_DESC(String APPLY_ISSUE_DESC) { this.APPLY_ISSUE_DESC = APPLY_ISSUE_DESC; }

	public void setAPPLY_USER_MAIL(String APPLY_USER_MAIL) { this.APPLY_USER_MAIL = APPLY_USER_MAIL; }

	public void setAPPLY_USER_NAME(String APPLY_USER_NAME) { this.APPLY_USER_NAME = APPLY_USER_NAME; }

	public void setAPPLY_USER_NO(String APPLY_USER_NO) { this.APPLY_USER_NO = APPLY_USER_NO; }

	public void setAPPLY_USER_TEL(String APPLY_USER_TEL) { this.APPLY_USER_TEL = APPLY_USER_TEL; }

	public void setAPP_FORM_TYPE(String APP_FORM_TYPE) { this.APP_FORM_TYPE = APP_FORM_TYPE; }

	public void setCOMP_LOCATION(String COMP_LOCATION) { this.COMP_LOCATION = COMP_LOCATION; }

	public void setCREATE_DATE(String CREATE_DATE) { this.CREATE_DATE = CREATE_DATE; }

	public void setEMP_EXT_NO(String EMP_EXT_NO) { this.EMP_EXT_NO = EMP_EXT_NO; }

	public void setEMP_IP(String EMP_IP) { this.EMP_IP = EMP_IP; }

	public void setENGINEER_NO(String ENGINEER_NO) { this.ENGINEER_NO = ENGINEER_NO; }

	public void setFACTORY(String FACTORY) { this.FACTORY = FACTORY; }

	public void setFORM_CODE(String FORM_CODE) { this.FORM_CODE = FORM_CODE; }

	public void setFORM_STATUS(String FORM_STATUS) { this.FORM_STATUS = FORM_STATUS; }

	public void setREPAIR_DETAIL(String REPAIR_DETAIL) { this.REPAIR_DETAIL = REPAIR_DETAIL; }

	/**
	 * Builds one line with each value in single quotes, starting from CREATE_DATE. A null field
	 * prints as 'null' inside the quotes, so an unset value and the literal text null look the
	 * same.
	 */
	@Override
	public String toString() {
		return "InfoBean{" +
				"CREATE_DATE='" + CREATE_DATE + '\'' +
				", FORM_CODE='" + FORM_CODE + '\'' +
				", FORM_STATUS='" + FORM_STATUS + '\'' +
				", ENGINEER_NO='" + ENGINEER_NO + '\'' +
				", EMP_EXT_NO='" + EMP_EXT_NO + '\'' +
				", EMP_IP='" + EMP_IP + '\'' +
				", FACTORY='" + FACTORY + '\'' +
				", COMP_LOCATION='" + COMP_LOCATION + '\'' +
				", REPAIR_DETAIL='" + REPAIR_DETAIL + '\'' +
				", APPLY_ISSUE_DESC='" + APPLY_ISSUE_DESC + '\'' +
				", APPLY_USER_NO='" + APPLY_USER_NO + '\'' +
				", APPLY_USER_NAME='" + APPLY_USER_NAME + '\'' +
				", APPLY_USER_TEL='" + APPLY_USER_TEL + '\'' +
				", APPLY_USER_MAIL='" + APPLY_USER_MAIL + '\'' +
				'}';
	}
}
