/*
 * Carries a list of NotWorkList entries on top of CommonResult, together with a count, a leave
 * warning text and a remark URL. The count is a string set independently of the list, so nothing
 * keeps it equal to the list size.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class NotWork extends CommonResult {
	 
	private String count;
	private String leaveWraing;
	private List<NotWorkList> list;
	private String remarkUrl;
	
	public String getCount() {
		return count;
	}

	public String getLeaveWraing() {
		return leaveWraing;
	}

	public List<NotWorkList> getList() {
		return list;
	}

	public String getRemarkUrl() {
		return remarkUrl;
	}


	public void setCount(String count) {
		this.count = count;
	}

	public void setLeaveWraing(String leaveWraing) {
		this.leaveWraing = leaveWraing;
	}

	public void setList(List<NotWorkList> list) {
		this.list = list;
	}

	public void setRemarkUrl(String remarkUrl) {
		this.remarkUrl = remarkUrl;
	}
}
