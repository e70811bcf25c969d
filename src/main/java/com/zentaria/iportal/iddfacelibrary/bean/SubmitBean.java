/*
 * Collects the fields of a repair submission as strings: repair type, factory, machine model,
 * building, floor, work area, service location, category, and the submitter's name, employee
 * number, phone and email. The constructor sets every field to the empty string, so a new bean
 * returns "" from every getter. A getter returns null only after its setter has been given null.
 * There is no validation or conversion, and the toString output quotes each value.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.io.Serializable;

/**
 * @Description:TODO: 提交时实体类，提交时保证所有的数据类型都是文字，STRING类型
 * 
 */
public class SubmitBean implements Serializable {

	private String RepairType;// 报修类型
	private String NameFactory;// 厂区名称
	private String NameComputer;// 电脑机种
	private String Buildding;// 大楼
	private String Floor;// 楼层
	private String Address;// 工区
	private String SeviceType;//服务地点
	private String isType;// 设施大类型
	private String name;
	private String emp;// 工号
	private String phone;// 电话
	private String email;// 邮箱

	/**
	 * Starting every field at "" rather than null lets callers concatenate or compare any field
	 * without a null check. A field that was never set then reads as empty text.
	 */
	public SubmitBean() {
		RepairType = "";
		NameFactory = "";
		NameComputer = "";
		Buildding = "";
		Floor = "";
		Address = "";
		SeviceType = "";
		isType = "";
		name = "";
		emp = "";
		phone = "";
		email = "";
	}

	public String getAddress() {
		return Address;
	}

	public String getBuildding() {
		return Buildding;
	}

	public String getEmail() {
		return email;
	}

	public String getEmp() {
		return emp;
	}

	public String getFloor() {
		return Floor;
	}

	public String getIsType() {
		return isType;
	}

	public String getName() {
		return name;
	}

	public String getNameComputer() {
		return NameComputer;
	}

	public String getNameFactory() {
		return NameFactory;
	}

	public String getPhone() {
		return phone;
	}

	public String getRepairType() {
		return RepairType;
	}

	public String getSeviceType() {
		return SeviceType;
	}

	/**
	 * Each setter stores its value as given, with no trimming or checks. Passing null replaces
	 * that field's empty-string default with null.
	 */
	public void setAddress(String address) {
		Address = address;
	}

	public void setBuildding(String buildding) {
		Buildding = buildding;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEmp(String emp) {
		this.emp = emp;
	}

	public void setFloor(String floor) {
		Floor = floor;
	}

	public void setIsType(String isType) {
		this.isType = isType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNameComputer(String nameComputer) {
		NameComputer = nameComputer;
	}

	public void setNameFactory(String nameFactory) {
		NameFactory = nameFactory;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRepairType(String repairType) {
		RepairType = repairType;
	}

	public void setSeviceType(String seviceType) {
		SeviceType = seviceType;
	}

	@Override
	public String toString() {
		// Each value is wrapped in single quotes, so an empty field shows as '' and can be told
		// apart from one holding the text null.
		return "SubmitBean{" + "RepairType='" + RepairType + '\''
				+ ", NameFactory='" + NameFactory + '\'' + ", NameComputer='"
				+ NameComputer + '\'' + ", Buildding='" + Buildding + '\''
				+ ", Floor='" + Floor + '\'' + ", Address='" + Address + '\''
				+ ", SeviceType='" + SeviceType + '\'' + ", isType='" + isType
				+ '\'' + ", name='" + name + '\'' + ", emp='" + emp + '\''
				+ ", phone='" + phone + '\'' + ", email='" + email + '\'' + '}';
	}
}
