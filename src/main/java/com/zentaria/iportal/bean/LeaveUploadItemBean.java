/*
 * Holds one uploaded leave item as sixteen string properties with plain getters and setters. No
 * method checks or converts a value, so times, status, photo and the edit flag are kept exactly as
 * set, and any property never set reads back as null. The class implements Serializable and every
 * field is a String, so an instance can go through standard Java serialization as it is. Several
 * properties come in pairs or groups, such as startTime with startTimeInfo, or status with
 * statusInfo and statusColor; each member is set and read on its own, and none is derived from
 * another.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class LeaveUploadItemBean implements Serializable {
	
	private String auditInto;
	private String auditOpinion;
	private String endTime;
	private String endTimeInfo;
	private String hospital;
	private String hospitalInfo;
	private String id;
	/**
	 * Held as text rather than a boolean, so callers must compare strings, and a null here is
	 * distinct from any flag value.
	 */
	private String isEdit;
	/**
	 * Kept as a String, so sorting by it is textual unless the caller parses it first; for example
	 * "10" sorts before "9".
	 */
	private String lineNum;
	private String photo;
	private String photoInfo;
	private String startTime;
	private String startTimeInfo;
	private String status;
	private String statusColor;
	private String statusInfo;

	public String getAuditInto() {
		return auditInto;
	}

	public String getAuditOpinion() {
		return auditOpinion;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getEndTimeInfo() {
		return endTimeInfo;
	}

	public String getHospital() {
		return hospital;
	}

	public String getHospitalInfo() {
		return hospitalInfo;
	}

	public String getId() {
		return id;
	}

	public String getIsEdit() {
		return isEdit;
	}

	public String getLineNum() {
		return lineNum;
	}

	public String getPhoto() {
		return photo;
	}

	public String getPhotoInfo() {
		return photoInfo;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getStartTimeInfo() {
		return startTimeInfo;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusColor() {
		return statusColor;
	}

	public String getStatusInfo() {
		return statusInfo;
	}

	public void setAuditInto(String auditInto) {
		this.auditInto = auditInto;
	}

	public void setAuditOpinion(String auditOpinion) {
		this.auditOpinion = auditOpinion;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setEndTimeInfo(String endTimeInfo) {
		this.endTimeInfo = endTimeInfo;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public void setHospitalInfo(String hospitalInfo) {
		this.hospitalInfo = hospitalInfo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsEdit(String isEdit) {
		this.isEdit = isEdit;
	}

	public void setLineNum(String lineNum) {
		this.lineNum = lineNum;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPhotoInfo(String photoInfo) {
		this.photoInfo = photoInfo;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStartTimeInfo(String startTimeInfo) {
		this.startTimeInfo = startTimeInfo;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusColor(String statusColor) {
		this.statusColor = statusColor;
	}

	public void setStatusInfo(String statusInfo) {
		this.statusInfo = statusInfo;
	}
}
