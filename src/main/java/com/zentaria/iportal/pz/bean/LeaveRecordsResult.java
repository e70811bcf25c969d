/*
 * Collects a leave summary response: isOk and msg status text, a list of LeaveRecordInfo rows, and
 * text totals. The totals come in groups under the prefixes bufa, liu and rest, each with Allday,
 * Leaveday, Remainday and Yhours strings, plus single values such as sickYhours, nosaYhours,
 * leaveThours and txThours. The class only stores and returns values and does no arithmetic, so a
 * Remainday value is whatever the source sent, not Allday minus Leaveday.
 */
package com.zentaria.iportal.pz.bean;

import java.util.List;

public class LeaveRecordsResult {
	private String bufaAllday;
	private String bufaLeaveday;
	private String bufaRemainday;
	private String bufaYhours;
	private String isOk;
	/**
	 * This field has the same name as the LeaveRecordInfo type. Inside this class, a bare
	 * LeaveRecordInfo used in an expression means this field, while in a type position such as the
	 * List element it means the class.
	 */
	private List<LeaveRecordInfo> LeaveRecordInfo;

	public String getBufaAllday() {
		return bufaAllday;
	}

	public String getBufaLeaveday() {
		return bufaLeaveday;
	}

	public String getBufaRemainday() {
		return bufaRemainday;
	}

	public String getBufaYhours() {
		return bufaYhours;
	}

	public String getIsOk() {
		return isOk;
	}

	public List<LeaveRecordInfo> getLeaveRecordInfo() {
		return LeaveRecordInfo;
	}

	public String getLeaveThours() {
		return leaveThours;
	}

	public String getLiuAllday() {
		return liuAllday;
	}

	public String getLiuLeaveday() {
		return liuLeaveday;
	}

	public String getLiuRemainday() {
		return liuRemainday;
	}

	public String getLiuYhours() {
		return liuYhours;
	}

	public String getMsg() {
		return msg;
	}

	public String getNosaYhours() {
		return nosaYhours;
	}

	public String getRestAllday() {
		return restAllday;
	}

	public String getRestLeaveday() {
		return restLeaveday;
	}

	public String getRestRemainday() {
		return restRemainday;
	}

	public String getRestYhours() {
		return restYhours;
	}

	public String getSickYhours() {
		return sickYhours;
	}

	public String getTxThours() {
		return txThours;
	}

	public void setBufaAllday(String bufaAllday) {
		this.bufaAllday = bufaAllday;
	}

	/**
	 * The parameter is spelled bufaLeaverday, but its value goes into bufaLeaveday, which
	 * getBufaLeaveday returns.
	 */
	public void setBufaLeaveday(String bufaLeaverday) {
		this.bufaLeaveday = bufaLeaverday;
	}

	public void setBufaRemainday(String bufaRemainday) {
		this.bufaRemainday = bufaRemainday;
	}

	public void setBufaYhours(String bufaYhours) {
		this.bufaYhours = bufaYhours;
	}

	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}

	public void setLeaveRecordInfo(List<LeaveRecordInfo> leaveRecordInfo) {
		// The unqualified name resolves to the field and the parameter differs only in its
		// lowercase first letter, so no this. is needed. If the parameter were renamed to match
		// the field, this line would assign the parameter to itself and the field would stay null.
		LeaveRecordInfo = leaveRecordInfo;
	}

	public void setLeaveThours(String leaveThours) {
		this.leaveThours = leaveThours;
	}

	public void setLiuAllday(String liuAllday) {
		this.liuAllday = liuAllday;
	}

	public void setLiuLeaveday(String liuLeaverday) {
		this.liuLeaveday = liuLeaverday;
	}

	public void setLiuRemainday(String liuRemainday) {
		this.liuRemainday = liuRemainday;
	}

	public void setLiuYhours(String liuYhours) {
		this.liuYhours = liuYhours;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * The parameter nosalYhours is stored in the nosaYhours field, which getNosaYhours reads.
	 */
	public void setNosaYhours(String nosalYhours) {
		this.nosaYhours = nosalYhours;
	}

	public void setRestAllday(String restAllday) {
		this.restAllday = restAllday;
	}

	public void setRestLeaveday(String restLeaverday) {
		this.restLeaveday = restLeaverday;
	}

	public void setRestRemainday(String restRemainday) {
		this.restRemainday = restRemainday;
	}

	public void setRestYhours(String restYhours) {
		this.restYhours = restYhours;
	}

	public void setSickYhours(String sickYhours) {
		this.sickYhours = sickYhours;
	}

	public void setTxThours(String txThours) {
		this.txThours = txThours;
	}

	/**
	 * These fields are declared after the accessors, which Java allows; they are ordinary instance
	 * fields and start as null like the ones above.
	 */
	private String leaveThours;
	private String liuAllday;
	private String liuLeaveday;
	private String liuRemainday;
	private String liuYhours;
	private String msg;
	private String nosaYhours;
	private String restAllday;
	private String restLeaveday;
	private String restRemainday;
	private String restYhours;
	private String sickYhours;
	private String txThours;
}
