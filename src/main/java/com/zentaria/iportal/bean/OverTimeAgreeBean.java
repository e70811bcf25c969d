/*
 * Extends CommonResult with a list of OTConfirmStatus entries, held in the otconfirmStatus field
 * and exposed through plain accessors.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class OverTimeAgreeBean extends CommonResult {
	private List<OTConfirmStatus> otconfirmStatus;

	public List<OTConfirmStatus> getOtconfirmStatus() {
		return otconfirmStatus;
	}

	public void setOtconfirmStatus(List<OTConfirmStatus> otconfirmStatus) {
		this.otconfirmStatus = otconfirmStatus;
	}
}
