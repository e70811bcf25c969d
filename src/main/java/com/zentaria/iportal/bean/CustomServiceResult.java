/*
 * Carries the outcome of a request for a service agent: a designated service, an error message, a
 * success string and an isOK flag. All four are strings declared together, and each starts null.
 */
package com.zentaria.iportal.bean;

public class CustomServiceResult {

	private String designate_service, err_msg, get_service_success, isOK;

	public String getDesignate_service() {
		return designate_service;
	}

	public String getErr_msg() {
		return err_msg;
	}

	public String getGet_service_success() {
		return get_service_success;
	}

	public String getIsOK() {
		return isOK;
	}

	public void setDesignate_service(String designate_service) {
		this.designate_service = designate_service;
	}

	public void setErr_msg(String err_msg) {
		this.err_msg = err_msg;
	}

	public void setGet_service_success(String get_service_success) {
		this.get_service_success = get_service_success;
	}

	public void setIsOK(String isOK) {
		this.isOK = isOK;
	}

}
