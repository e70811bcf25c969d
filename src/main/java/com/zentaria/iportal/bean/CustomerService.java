/*
 * Describes one service person by name, type and a count string; CustomerListResult keeps a list
 * of these.
 */
package com.zentaria.iportal.bean;

/**
 * 即时通讯服务人员
 */
public class CustomerService {

	private String count;
	// 服务人员名称
	private String service_name;
	// 类型
	private String service_type;

	/**
	 * Kept as a string; nothing here parses it as a number.
	 */
	public String getCount() {
		return count;
	}

	public String getService_name() {
		return service_name;
	}

	public String getService_type() {
		return service_type;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setService_name(String service_name) {
		this.service_name = service_name;
	}

	public void setService_type(String service_type) {
		this.service_type = service_type;
	}
	
}
