/*
 * Holds a list of weekly news details alongside the result fields inherited from CommonResult.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class WeekNewsResult extends CommonResult {
	/**
	 * Null until set; the getter returns this same list, not a copy.
	 */
	private List<WeekNewsResultDetail> details;

	public List<WeekNewsResultDetail> getDetails() {
		return details;
	}

	public void setDetails(List<WeekNewsResultDetail> details) {
		this.details = details;
	}

}
