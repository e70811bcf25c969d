/*
 * Bundles a credit query reply into three separate lists: per-item credit rows, total scores per
 * year period and yearly target rates. Each list is stored and returned by reference.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class CreditQuery extends CommonResult {
	// 十项学分项的对象列表
	private List<CreditQueryList> list;
	// 合计总分的对象列表
	private List<CreditTtlTime> ctt;
	// 每年完成率对象列表
	private List<CreditTargetList> list1;

	public List<CreditTtlTime> getCtt() {
		return ctt;
	}

	public List<CreditQueryList> getList() {
		return list;
	}

	public List<CreditTargetList> getList1() {
		return list1;
	}

	public void setCtt(List<CreditTtlTime> ctt) {
		this.ctt = ctt;
	}

	public void setList(List<CreditQueryList> list) {
		this.list = list;
	}

	public void setList1(List<CreditTargetList> list1) {
		this.list1 = list1;
	}
}
