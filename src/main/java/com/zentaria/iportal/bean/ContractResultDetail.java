/*
 * Holds one contract record as four plain strings: the type, the legal representative and the
 * start and end times. Each field is set and read through its own accessor, with no checks.
 */
package com.zentaria.iportal.bean;

/**
 * 合同类
 *
 */
public class ContractResultDetail {

	// 合同类型
	private String contract_type;
	// 截止时间
	private String endTime;
	// 法定代表人
	private String legal_person;
	// 开始时间
	private String startTime;

	public String getContract_type() {
		return contract_type;
	}

	/**
	 * Returns the end time exactly as stored; nothing here parses it or orders it against
	 * startTime.
	 */
	public String getEndTime() {
		return endTime;
	}

	public String getLegal_person() {
		return legal_person;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setContract_type(String contract_type) {
		this.contract_type = contract_type;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setLegal_person(String legal_person) {
		this.legal_person = legal_person;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

}
