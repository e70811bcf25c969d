/*
 * Single exception reason with its text and id, each also parsed by fastjson from the alternate
 * keys EReason and Id.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class AbnormalReason {
	
	@JSONField(alternateNames = "EReason")
	private String reason;
	
	@JSONField(alternateNames = "Id")
	private String reasonId;
	

	public String getReason() {
		return reason;
	}

	public String getReasonId() {
		return reasonId;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setReasonId(String reasonId) {
		this.reasonId = reasonId;
	}

	/**
	 * The object prints as its reason text alone, and yields null when the reason is unset.
	 */
	@Override
	public String toString() {
		return reason;
	}

}
