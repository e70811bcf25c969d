/*
 * Holds a single record of nineteen strings with getters and setters and no other logic. It
 * extends CommonResult and also implements Serializable. Every field starts as null until its
 * setter runs.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * Combines the CommonResult parent with Serializable; no serialVersionUID is declared, so the JVM
 * computes one from the class shape and any field change alters it.
 */
public class HrmOne extends CommonResult implements Serializable{
	/**
	 * Field names start with a capital letter while setter parameters start with a lower-case one,
	 * which is why the setters below can assign without this.
	 */
	private String MarriageStatusCtrl;
	private String CheckStatus;
	private String CheckStatusIcon;
	private String DormStatus;

	/**
	 * The Text and Val fields of each pair are stored separately, and setting one does not touch
	 * the other.
	 */
	private String MarriageStatusText;
	private String MarriageStatusVal;
	private String MarriagePhoto;

	private String PoliticalStatusText;
	private String PoliticalStatusVal;

	private String Name;
	private String strImg;
	private String strImgName;
	private String DormAddressCtrl;
	private String IDCard;
	private String OfficeEmail;
	private String Photo;
	private String DormAddress;
	private String OfficeTel;

	public String getCheckStatus() {
		return CheckStatus;
	}

	public String getCheckStatusIcon() {
		return CheckStatusIcon;
	}

	public String getDormAddress() {
		return DormAddress;
	}

	public String getDormAddressCtrl() {
		return DormAddressCtrl;
	}

	public String getDormStatus() {
		return DormStatus;
	}

	public String getIDCard() {
		return IDCard;
	}

	public String getMarriagePhoto() {
		return MarriagePhoto;
	}

	public String getMarriageStatusCtrl() {
		return MarriageStatusCtrl;
	}

	public String getMarriageStatusText() {
		return MarriageStatusText;
	}

	public String getMarriageStatusVal() {
		return MarriageStatusVal;
	}

	public String getName() {
		return Name;
	}

	public String getOfficeEmail() {
		return OfficeEmail;
	}

	public String getOfficeTel() {
		return OfficeTel;
	}

	public String getPhoto() {
		return Photo;
	}

	public String getPoliticalStatusText() {
		return PoliticalStatusText;
	}

	public String getPoliticalStatusVal() {
		return PoliticalStatusVal;
	}

	public String getStrImg() {
		return strImg;
	}

	public String getStrImgName() {
		return strImgName;
	}

	/**
	 * The parameter checkStatus differs in case from the field CheckStatus, so the bare name on
	 * the left of the assignment is the field; renaming the parameter to match the field would
	 * make this line assign the parameter to itself.
	 */
	public void setCheckStatus(String checkStatus) {
		CheckStatus = checkStatus;
	}

	public void setCheckStatusIcon(String checkStatusIcon) {
		CheckStatusIcon = checkStatusIcon;
	}

	public void setDormAddress(String dormAddress) {
		DormAddress = dormAddress;
	}

	public void setDormAddressCtrl(String dormAddressCtrl) {
		DormAddressCtrl = dormAddressCtrl;
	}

	public void setDormStatus(String dormStatus) {
		DormStatus = dormStatus;
	}

	/**
	 * Example of the case rule: the parameter is iDCard and the field is IDCard, so setIDCard("x")
	 * stores "x" in IDCard.
	 */
	public void setIDCard(String iDCard) {
		IDCard = iDCard;
	}

	public void setMarriagePhoto(String marriagePhoto) {
		MarriagePhoto = marriagePhoto;
	}

	public void setMarriageStatusCtrl(String marriageStatusCtrl) {
		MarriageStatusCtrl = marriageStatusCtrl;
	}

	public void setMarriageStatusText(String marriageStatusText) {
		MarriageStatusText = marriageStatusText;
	}

	public void setMarriageStatusVal(String marriageStatusVal) {
		MarriageStatusVal = marriageStatusVal;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setOfficeEmail(String officeEmail) {
		OfficeEmail = officeEmail;
	}

	public void setOfficeTel(String officeTel) {
		OfficeTel = officeTel;
	}

	public void setPhoto(String photo) {
		Photo = photo;
	}

	public void setPoliticalStatusText(String politicalStatusText) {
		PoliticalStatusText = politicalStatusText;
	}

	public void setPoliticalStatusVal(String politicalStatusVal) {
		PoliticalStatusVal = politicalStatusVal;
	}

	/**
	 * Here the field and the parameter share the exact name strImg, so this. is needed to reach
	 * the field.
	 */
	public void setStrImg(String strImg) {
		this.strImg = strImg;
	}

	public void setStrImgName(String strImgName) {
		this.strImgName = strImgName;
	}

}
