/*
 * Carries the state of one request type, such as a trip or leave: a show flag, an approval flag, a
 * label and a link, all strings, added to what CommonResult provides.
 */
package com.zentaria.iportal.bean;

public class ControlInfo extends CommonResult { // 出差、请假等类型的状态信息

	// 是否显示
	private String isShow;
	// 是否需要审核
	private String needCheck;
	// 类型
	private String text;
	// 返回的Url链接
	private String url;

	public String getIsShow() {
		return isShow;
	}

	public String getNeedCheck() {
		return needCheck;
	}

	public String getText() {
		return text;
	}

	public String getUrl() {
		return url;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public void setNeedCheck(String needCheck) {
		this.needCheck = needCheck;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
