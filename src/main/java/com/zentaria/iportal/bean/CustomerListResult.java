/*
 * Holds the reply that lists service staff: a success flag, a message, a tips text and the
 * CustomerService entries. CustomServiceChatContent can carry one of these.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class CustomerListResult {

	private List<CustomerService> customerList;
	private String isOk;
	private String msg;
	private String tips;

	public List<CustomerService> getCustomerList() {
		return customerList;
	}

	public String getIsOk() {
		return isOk;
	}

	public String getMsg() {
		return msg;
	}

	public String getTips() {
		return tips;
	}

	public void setCustomerList(List<CustomerService> customerList) {
		this.customerList = customerList;
	}

	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

}
