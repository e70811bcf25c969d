/*
 * Extends CommonResult with a list of AtyTestItemBean entries and one headMianPic string, both
 * plain fields that are null until set.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class AtyTestBean extends CommonResult{
	
	private List<AtyTestItemBean> list;
	private String headMianPic;

	public String getHeadMianPic() {
		return headMianPic;
	}

	public List<AtyTestItemBean> getList() {
		return list;
	}

	public void setHeadMianPic(String headMianPic) {
		this.headMianPic = headMianPic;
	}

	public void setList(List<AtyTestItemBean> list) {
		this.list = list;
	}

	
}
