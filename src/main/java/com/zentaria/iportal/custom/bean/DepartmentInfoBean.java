/*
 * Holds department, position, id and name strings. Each value passed to a setter is read back by
 * the getter of the same name, and every value is null until it is set.
 */
package com.zentaria.iportal.custom.bean;

/**
 * 部门职位实体类
 * 
 */
public class DepartmentInfoBean {

	private String department = null;
	private String position = null;
	private String id = null;
	private String name = null;

	/**
	 * 部门
	 */
	public String getDepartment() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return department;
	}

	public String getPosition() {
		return position;
	}

	public void setDepartment(String value) {
		id = value;
	}

	public void setName(String value) {
		this.name = value;
	}

	public void setId(String value) {
		department = value;
	}

	public void setPosition(String value) {
		position = value;
	}

}
