/*
 * Holds a reply with an expected date, a validity flag and a message as strings, plus a list of
 * IWantRecommandRewardsType entries reached through getmList and setmList.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class DataByFactory {

	// 预计日期
	private String ExpectDate;
	// 是否有效
	private String IsOK;
	// 其他信息
	private String Msg;
	private List<IWantRecommandRewardsType> mList;

	public String getExpectDate() {
		return ExpectDate;
	}

	public String getIsOK() {
		return IsOK;
	}

	public String getMsg() {
		return Msg;
	}

	public List<IWantRecommandRewardsType> getmList() {
		return mList;
	}

	public void setExpectDate(String expectDate) {
		ExpectDate = expectDate;
	}

	public void setIsOK(String isOK) {
		IsOK = isOK;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public void setmList(List<IWantRecommandRewardsType> mList) {
		this.mList = mList;
	}

}
