/*
 * Pairs a list of MouldBookItemBean day entries with a remarks string on top of CommonResult; both
 * are stored and returned as given and stay null until set.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

/*********************************************
 * 获取当月可预约日的Bean
 *
 */
public class MouldBookBean extends CommonResult implements Serializable {

	private List<MouldBookItemBean> list;
	private String remarks;

	public List<MouldBookItemBean> getList() {
		return list;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setList(List<MouldBookItemBean> list) {
		this.list = list;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

}
