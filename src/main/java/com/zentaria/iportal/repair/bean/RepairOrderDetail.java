/*
 * Result object for the full detail of one repair order. It covers completion and check state,
 * three scores each with a text, status and progress, return data, the fault, place and times, the
 * work done, the contact person, and three lists. All scalars are strings, so every flag and score
 * check is a string comparison unless the reader parses it.
 */
package com.zentaria.iportal.repair.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class RepairOrderDetail extends CommonResult{

	/**
	 * orderComplete, isCheck and checkResult are strings; their allowed values are set by whoever
	 * fills this object, not by this class.
	 */
	private String orderComplete;
	private String isCheck;
	private String checkResult;
	/**
	 * Each score comes with a matching Dec text: scoreTime with scoreTimeDec, scoreEffect with
	 * scoreEffectDec and scoreService with scoreServiceDec. Sorting the score strings as text puts
	 * "4" after "10".
	 */
	private String scoreTime;
	private String scoreTimeDec;
	private String scoreEffect;
	private String scoreEffectDec;
	private String scoreService;
	private String scoreServiceDec;
	private String repairStatus;
	private String repairProgress;
	/**
	 * isBack and backReason describe a return of the order.
	 */
	private String isBack;
	private String backReason;
	private String repairType;
	private String repairErrordec;
	private String repairLocation;
	/**
	 * repairBeginTime and repairTime are separate strings, so any duration has to be computed by
	 * the reader.
	 */
	private String repairBeginTime;
	private String repairTime;
	private String repairPicurl;
	/**
	 * The work description and the materials used, both as free text.
	 */
	private String repairDecrip;
	private String repairMaterial;
	private String empNo;
	private String empName;
	private String empPhone;
	/**
	 * list holds the progress steps, list2 the people involved and list3 the titles, each with a
	 * different element type.
	 */
	private List<RepairOrderDetailList2> list;
	private List<RepairEmpInfo> list2;
	private List<RepairTitle> list3;
	public String getBackReason() {
		return backReason;
	}
	public String getCheckResult() {
		return checkResult;
	}
	public String getEmpName() {
		return empName;
	}
	public String getEmpNo() {
		return empNo;
	}
	public String getEmpPhone() {
		return empPhone;
	}
	public String getIsBack() {
		return isBack;
	}
	public String getIsCheck() {
		return isCheck;
	}
	public List<RepairOrderDetailList2> getList() {
		return list;
	}
	public List<RepairEmpInfo> getList2() {
		return list2;
	}

	public List<RepairTitle> getList3() {
		return list3;
	}
	public String getOrderComplete() {
		return orderComplete;
	}
	public String getRepairBeginTime() {
		return repairBeginTime;
	}
	public String getRepairDecrip() {
		return repairDecrip;
	}
	public String getRepairErrordec() {
		return repairErrordec;
	}
	public String getRepairLocation() {
		return repairLocation;
	}
	public String getRepairMaterial() {
		return repairMaterial;
	}
	public String getRepairPicurl() {
		return repairPicurl;
	}
	public String getRepairProgress() {
		return repairProgress;
	}
	public String getRepairStatus() {
		return repairStatus;
	}
	public String getRepairTime() {
		return repairTime;
	}
	public String getRepairType() {
		return repairType;
	}
	public String getScoreEffect() {
		return scoreEffect;
	}
	public String getScoreEffectDec() {
		return scoreEffectDec;
	}
	public String getScoreService() {
		return scoreService;
	}
	public String getScoreServiceDec() {
		return scoreServiceDec;
	}
	public String getScoreTime() {
		return scoreTime;
	}
	public String getScoreTimeDec() {
		return scoreTimeDec;
	}
	public void setBackReason(String backReason) {
		this.backReason = backReason;
	}
	public void setCheckResult(String checkResult) {
		this.checkResult = checkResult;
	}
	public void setEmpName(String empName) {
		this.empName = empName;
	}
	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}
	public void setEmpPhone(String empPhone) {
		this.empPhone = empPhone;
	}
	public void setIsBack(String isBack) {
		this.isBack = isBack;
	}
	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
	}
	public void setList(List<RepairOrderDetailList2> list) {
		this.list = list;
	}
	public void setList2(List<RepairEmpInfo> list2) {
		this.list2 = list2;
	}

	public void setList3(List<RepairTitle> list3) {
		this.list3 = list3;
	}
	public void setOrderComplete(String orderComplete) {
		this.orderComplete = orderComplete;
	}
	public void setRepairBeginTime(String repairBeginTime) {
		this.repairBeginTime = repairBeginTime;
	}
	public void setRepairDecrip(String repairDecrip) {
		this.repairDecrip = repairDecrip;
	}
	public void setRepairErrordec(String repairErrordec) {
		this.repairErrordec = repairErrordec;
	}
	public void setRepairLocation(String repairLocation) {
		this.repairLocation = repairLocation;
	}
	public void setRepairMaterial(String repairMaterial) {
		this.repairMaterial = repairMaterial;
	}
	public void setRepairPicurl(String repairPicurl) {
		this.repairPicurl = repairPicurl;
	}
	public void setRepairProgress(String repairProgress) {
		this.repairProgress = repairProgress;
	}
	public void setRepairStatus(String repairStatus) {
		this.repairStatus = repairStatus;
	}
	public void setRepairTime(String repairTime) {
		this.repairTime = repairTime;
	}
	public void setRepairType(String repairType) {
		this.repairType = repairType;
	}
	public void setScoreEffect(String scoreEffect) {
		this.scoreEffect = scoreEffect;
	}
	public void setScoreEffectDec(String scoreEffectDec) {
		this.scoreEffectDec = scoreEffectDec;
	}
	public void setScoreService(String scoreService) {
		this.scoreService = scoreService;
	}
	public void setScoreServiceDec(String scoreServiceDec) {
		this.scoreServiceDec = scoreServiceDec;
	}
	public void setScoreTime(String scoreTime) {
		this.scoreTime = scoreTime;
	}
	public void setScoreTimeDec(String scoreTimeDec) {
		this.scoreTimeDec = scoreTimeDec;
	}
	
}
