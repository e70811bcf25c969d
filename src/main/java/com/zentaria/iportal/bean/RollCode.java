/*
 * Extends CommonResult with one roll code string, stored as given.
 */
package com.zentaria.iportal.bean;

public class RollCode extends CommonResult {
	private String RollCode;
	public String getRollCode() {
		return RollCode;
	}
	public void setRollCode(String rollCode) {
		RollCode = rollCode;
	}
}
