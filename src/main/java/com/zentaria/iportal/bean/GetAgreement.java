/*
 * Adds to CommonResult a list of AgreementItem entries, which is null until set.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 协议列表
 */
public class GetAgreement extends CommonResult {

	private List<AgreementItem> list;

	public List<AgreementItem> getList() {
		return list;
	}

	public void setList(List<AgreementItem> list) {
		this.list = list;
	}
}
