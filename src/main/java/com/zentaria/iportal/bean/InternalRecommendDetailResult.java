/*
 * Wraps a result flag, a message and the list of first-level progress entries. It does not extend
 * CommonResult and declares its own msg and isOK instead.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 内部推荐信息进度详情
 */
public class InternalRecommendDetailResult {

	private String msg;
	private String isOK;
	/**
	 * This field has package access, so code in the same package can read or replace it without
	 * the getmOnelist/setmOnelist accessors.
	 */
	List<InternalRecommandDetailOneStatusEntity> mOnelist;


	public String getIsOK() {
		return isOK;
	}

	public String getMsg() {
		return msg;
	}

	public List<InternalRecommandDetailOneStatusEntity> getmOnelist() {
		return mOnelist;
	}

	public void setIsOK(String isOK) {
		this.isOK = isOK;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}


	public void setmOnelist(
			List<InternalRecommandDetailOneStatusEntity> mOnelist) {
		this.mOnelist = mOnelist;
	}


}
