/*
 * Gathers the data for one lucky-turntable draw screen: draw id, titles and rule text with their
 * pictures, wheel and pointer pictures, a background colour, the employee's name and number, a
 * draw flag, remaining times, a service address and the list of awards on the wheel. It extends
 * CommonResult, so an instance can be used wherever a CommonResult is expected. Every value is a
 * String or a list that goes in through a setter and comes back as stored, with no checks.
 * toString prints all fifteen fields declared here on one bracketed line.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class LuckyTurntableAward extends CommonResult{
	private String bgColor;
	private String drawId;
	private String drawRuleDesc;
	private String drawRulePic;
	private String drawTitle;
	private String drawTitlPic;
	private String empName;
	private String empNo;
	/**
	 * Flag kept as text, so callers compare strings; null means it was never set.
	 */
	private String isDraw;
	private String pointerOutPic;
	private String pointerPic;
	private String   serviceIp;
	private String   turnTablePic;
	/**
	 * Kept as text; a caller that needs a count must parse it, and Integer.parseInt would throw on
	 * null or on a non-numeric value.
	 */
	private String restTimes;
	/**
	 * Keeps the reference given to the setter, not a copy; the getter returns that same list, so
	 * edits made on either side show on both.
	 */
	private List<LuckyTurntableAwardInfo> LuckyTurntableAwardInfo_list;
	

	public String getBgColor() {
		return this.bgColor;
	}

	public String getDrawId() {
		return this.drawId;
	}

	public String getDrawRuleDesc() {
		return this.drawRuleDesc;
	}

	public String getDrawRulePic() {
		return this.drawRulePic;
	}

	public String getDrawTitlPic() {
		return this.drawTitlPic;
	}

	public String getDrawTitle() {
		return this.drawTitle;
	}

	public String getEmpName() {
		return this.empName;
	}

	public String getEmpNo() {
		return this.empNo;
	}

	public String getIsDraw() {
		return this.isDraw;
	}

	public List<LuckyTurntableAwardInfo> getLuckyTurntableAwardInfo_list() {
		return this.LuckyTurntableAwardInfo_list;
	}

	public String getPointerOutPic() {
		return this.pointerOutPic;
	}

	public String getPointerPic() {
		return this.pointerPic;
	}

	public String getRestTimes() {
		return this.restTimes;
	}

	public String getServiceIp() {
		return serviceIp;
	}
	
	public String getTurnTablePic() {
		return this.turnTablePic;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public void setDrawId(String drawId) {
		this.drawId = drawId;
	}

	public void setDrawRuleDesc(String drawRuleDesc) {
		this.drawRuleDesc = drawRuleDesc;
	}

	public void setDrawRulePic(String drawRulePic) {
		this.drawRulePic = drawRulePic;
	}

	public void setDrawTitlPic(String drawTitlPic) {
		this.drawTitlPic = drawTitlPic;
	}

	public void setDrawTitle(String drawTitle) {
		this.drawTitle = drawTitle;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public void setIsDraw(String isDraw) {
		this.isDraw = isDraw;
	}

	public void setLuckyTurntableAwardInfo_list(List<LuckyTurntableAwardInfo> luckyTurntableAwardInfo_list) {
		this.LuckyTurntableAwardInfo_list = luckyTurntableAwardInfo_list;
	}

	public void setPointerOutPic(String pointerOutPic) {
		this.pointerOutPic = pointerOutPic;
	}

	public void setPointerPic(String pointerPic) {
		this.pointerPic = pointerPic;
	}

	public void setRestTimes(String restTimes) {
		this.restTimes = restTimes;
	}

	public void setServiceIp(String serviceIp) {
		this.serviceIp = serviceIp;
	}
	
	public void setTurnTablePic(String turnTablePic) {
		this.turnTablePic = turnTablePic;
	}

	@Override
	public String toString() {
		// Built by concatenation, so a null field prints as the word null instead of throwing; an
		// unset drawId, for example, gives "drawId=null". The award list uses its own toString,
		// which for standard lists prints each LuckyTurntableAwardInfo through that class's
		// toString.
		return "LuckyTurntableAward [bgColor=" + bgColor + ", drawId=" + drawId + ", drawRuleDesc=" + drawRuleDesc
				+ ", drawRulePic=" + drawRulePic + ", drawTitle=" + drawTitle + ", drawTitlPic=" + drawTitlPic
				+ ", empName=" + empName + ", empNo=" + empNo + ", isDraw=" + isDraw + ", pointerOutPic=" + pointerOutPic
				+ ", pointerPic=" + pointerPic + ", serviceIp=" + serviceIp + ", turnTablePic=" + turnTablePic
				+ ", restTimes=" + restTimes + ", LuckyTurntableAwardInfo_list=" + LuckyTurntableAwardInfo_list + "]";
	}
	
	
}
