/*
 * Extends CommonResult with four string values, isLegalAge, userType, zzUserType and trainer, each
 * stored and returned unchanged.
 */
package com.zentaria.iportal.bean;

public class ReportTYSocialBean extends CommonResult {
	private static final long serialVersionUID = 1L;
	
	private String isLegalAge;// 是否是法定劳动年龄
	/**
	 * The codes listed in these comments are not enforced; userType and zzUserType accept any
	 * string, including null.
	 */
	private String userType;//1 生产人员 2 生产管理人员 3 非生产人员
	private String zzUserType;//'H' '外来人口'  'S' '深圳本地人'
	private String trainer;//是否是训练员
	public String getIsLegalAge() {
		return isLegalAge;
	}
	public String getUserType() {
		return userType;
	}
	public String getZzUserType() {
		return zzUserType;
	}
	public void setIsLegalAge(String isLegalAge) {
		this.isLegalAge = isLegalAge;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public void setZzUserType(String zzUserType) {
		this.zzUserType = zzUserType;
	}
	public String getTrainer() {
		return trainer;
	}
	public void setTrainer(String trainer) {
		this.trainer = trainer;
	}
	

}
