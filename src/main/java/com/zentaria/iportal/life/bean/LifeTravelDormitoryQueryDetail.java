/*
 * Result holder extending CommonResult that carries one record as twelve strings. They cover
 * empName and empNo, lodging details (liveAddress, liveInfo, liveStatus, checkinInfo, bedClothes,
 * travelFactory) and contact fields (contactEmpName, contactTel, contacthelp, dutyTel). All are
 * stored and returned unchanged, and liveStatus is text, so status checks compare strings.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

public class LifeTravelDormitoryQueryDetail  extends CommonResult{


	/**
	 * Fixed version id for Java serialization; it is also the value getSerialversionuid returns.
	 */
	private static final long serialVersionUID = 1L;

	private String bedClothes;
	private String checkinInfo;
	private String contactEmpName;
	private String contactTel;
	/**
	 * Spelled contacthelp with a lower-case h, so its accessors are getContacthelp and
	 * setContacthelp, unlike the other contact fields.
	 */
	private String contacthelp;
	private String dutyTel;
	private String empName;
	private String empNo;
	private String liveAddress;
	private String liveInfo;
	private String liveStatus;
	private String travelFactory;
	
	public LifeTravelDormitoryQueryDetail(){
		
	}

	public String getBedClothes() {
		return bedClothes;
	}

	public String getCheckinInfo() {
		return checkinInfo;
	}

	public String getContactEmpName() {
		return contactEmpName;
	}

	public String getContactTel() {
		return contactTel;
	}

	public String getContacthelp() {
		return contacthelp;
	}

	public String getDutyTel() {
		return dutyTel;
	}

	public String getEmpName() {
		return empName;
	}

	public String getEmpNo() {
		return empNo;
	}

	public String getLiveAddress() {
		return liveAddress;
	}

	public String getLiveInfo() {
		return liveInfo;
	}

	public String getLiveStatus() {
		return liveStatus;
	}

	public String getTravelFactory() {
		return travelFactory;
	}

	public void setBedClothes(String bedClothes) {
		this.bedClothes = bedClothes;
	}

	public void setCheckinInfo(String checkinInfo) {
		this.checkinInfo = checkinInfo;
	}

	public void setContactEmpName(String contactEmpName) {
		this.contactEmpName = contactEmpName;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	public void setContacthelp(String contacthelp) {
		this.contacthelp = contacthelp;
	}

	public void setDutyTel(String dutyTel) {
		this.dutyTel = dutyTel;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public void setLiveAddress(String liveAddress) {
		this.liveAddress = liveAddress;
	}

	public void setLiveInfo(String liveInfo) {
		this.liveInfo = liveInfo;
	}

	public void setLiveStatus(String liveStatus) {
		this.liveStatus = liveStatus;
	}

	public void setTravelFactory(String travelFactory) {
		this.travelFactory = travelFactory;
	}

	/**
	 * Static, so it returns the class constant rather than any per-instance value. java.beans
	 * introspection skips static methods, so it does not add a bean property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
