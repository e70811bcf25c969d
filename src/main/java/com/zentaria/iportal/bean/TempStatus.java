/*
 * Serializable record of five strings (site, photo, employee number, name and out time) that is
 * read and written only through plain accessors.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * 临时人员现阶段状态
 */

public class TempStatus implements Serializable{

	/**
	 * 用户分区全称
	 */
	private String Site;
	/**
	 * 用户头像
	 */
	private String Photo;
	/**
	 * 用户工号
	 */
	private String EmpNo;
	/**
	 * 用户姓名
	 */
	private String UserName;
	/**
	 * 外出时间
	 */
	private String OutTime;
	public String getEmpNo() {
		return EmpNo;
	}
	public String getOutTime() {
		return OutTime;
	}
	public String getPhoto() {
		return Photo;
	}
	public String getSite() {
		return Site;
	}
	
	public String getUserName() {
		return UserName;
	}
	/**
	 * The fields start with a capital letter and the parameters do not, so the setters can assign
	 * them without this.
	 */
	public void setEmpNo(String empNo) {
		EmpNo = empNo;
	}
	public void setOutTime(String outTime) {
		OutTime = outTime;
	}
	public void setPhoto(String photo) {
		Photo = photo;
	}
	public void setSite(String site) {
		Site = site;
	}
	
	public void setUserName(String userName) {
		UserName = userName;
	}
	
}
