/*
 * Extends CommonResult with a list of TopNewsResultDetail items, which stays null until setDetails
 * assigns it.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class TopNewsResult extends CommonResult {

	private List<TopNewsResultDetail> details;

	public List<TopNewsResultDetail> getDetails() {
		return details;
	}

	public void setDetails(List<TopNewsResultDetail> details) {
		this.details = details;
	}

}
