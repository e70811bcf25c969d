/*
 * Extends CommonResult with points, rank, sign-in state, two picture URLs and a list of
 * IntegralSignItem entries. All scalar values are strings, so nothing here computes or validates
 * them.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class IntegralSignInfo extends CommonResult {
	private String validMoney; // 有效积分
	private String curRank; // 当前等级
	/**
	 * isSign is a String, and no value is interpreted as signed or unsigned here.
	 */
	private String isSign; // 是否签到
	private String levelPicUrl; // 级别图片
	private String namePicUrl; // 级别名称
	private List<IntegralSignItem> integralSignItemList;

	public String getCurRank() {
		return curRank;
	}

	public List<IntegralSignItem> getIntegralSignItemList() {
		return integralSignItemList;
	}

	public String getIsSign() {
		return isSign;
	}

	public String getLevelPicUrl() {
		return levelPicUrl;
	}

	public String getNamePicUrl() {
		return namePicUrl;
	}

	public String getValidMoney() {
		return validMoney;
	}

	public void setCurRank(String curRank) {
		this.curRank = curRank;
	}

	public void setIntegralSignItemList(
			List<IntegralSignItem> integralSignItemList) {
		this.integralSignItemList = integralSignItemList;
	}

	public void setIsSign(String isSign) {
		this.isSign = isSign;
	}

	public void setLevelPicUrl(String levelPicUrl) {
		this.levelPicUrl = levelPicUrl;
	}

	public void setNamePicUrl(String namePicUrl) {
		this.namePicUrl = namePicUrl;
	}

	public void setValidMoney(String validMoney) {
		this.validMoney = validMoney;
	}

	/**
	 * TAG is an inner class, but its static final String constants are compile-time constants.
	 * Code can read IntegralSignInfo.TAG.LEVEL_PIC_URL without any instance. Each value equals the
	 * name of the matching field above.
	 */
	public class TAG {
		public static final String LEVEL_PIC_URL = "levelPicUrl";
		public static final String NAME_PIC_URL = "namePicUrl";
	}
}
