/*
 * Result holder extending CommonResult with a list of HomeMoudleTypeItemBean entries and one extra
 * string, whatYouThink, both passed through plain accessors.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HomeMoudleTypeBean extends CommonResult {
	private List<HomeMoudleTypeItemBean> list;
	private String whatYouThink;

	public List<HomeMoudleTypeItemBean> getList() {
		return list;
	}

	public String getWhatYouThink() {
		return whatYouThink;
	}

	public void setList(List<HomeMoudleTypeItemBean> list) {
		this.list = list;
	}

	public void setWhatYouThink(String whatYouThink) {
		this.whatYouThink = whatYouThink;
	}

}
