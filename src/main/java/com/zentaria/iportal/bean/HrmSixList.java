/*
 * Holds one licence record as plain strings, with one getter and one setter per field and no
 * checks, conversions or derived values. Because it implements Serializable, every field must stay
 * serializable for the object to pass through Java serialization. All fields are String at
 * present.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class HrmSixList implements Serializable {
	/**
	 * checkStatus and checkStatusIcon are independent fields. Setting one leaves the other
	 * unchanged, so callers have to keep the two consistent.
	 */
	private String checkStatus;
	private String checkStatusIcon;
	/**
	 * The expiry date is stored as raw text. Nothing here parses or validates it, so any date
	 * comparison must first convert it.
	 */
	private String expiryDate;
	private String id;
	/**
	 * Each Text/Val pair (issuing agency, licence name, licence type) is two separate fields. No
	 * setter fills one from the other.
	 */
	private String issuingAgencyText;
	private String issuingAgencyVal;

	/**
	 * itemCtrl is stored and returned unchanged, and this class gives it no behaviour.
	 */
	private String itemCtrl;
	private String licenseNameText;
	private String licenseNameVal;

	private String licenseNo;
	private String licenseTypeText;
	private String licenseTypeVal;

	public String getCheckStatus() {
		return checkStatus;
	}

	public String getCheckStatusIcon() {
		return checkStatusIcon;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getId() {
		return id;
	}

	public String getIssuingAgencyText() {
		return issuingAgencyText;
	}

	public String getIssuingAgencyVal() {
		return issuingAgencyVal;
	}

	public String getItemCtrl() {
		return itemCtrl;
	}

	public String getLicenseNameText() {
		return licenseNameText;
	}

	public String getLicenseNameVal() {
		return licenseNameVal;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public String getLicenseTypeText() {
		return licenseTypeText;
	}

	public String getLicenseTypeVal() {
		return licenseTypeVal;
	}

	public void setCheckStatus(String checkStatus) {
		this.checkStatus = checkStatus;
	}

	public void setCheckStatusIcon(String checkStatusIcon) {
		this.checkStatusIcon = checkStatusIcon;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIssuingAgencyText(String issuingAgencyText) {
		this.issuingAgencyText = issuingAgencyText;
	}

	public void setIssuingAgencyVal(String issuingAgencyVal) {
		this.issuingAgencyVal = issuingAgencyVal;
	}

	public void setItemCtrl(String itemCtrl) {
		this.itemCtrl = itemCtrl;
	}

	public void setLicenseNameText(String licenseNameText) {
		this.licenseNameText = licenseNameText;
	}

	public void setLicenseNameVal(String licenseNameVal) {
		this.licenseNameVal = licenseNameVal;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public void setLicenseTypeText(String licenseTypeText) {
		this.licenseTypeText = licenseTypeText;
	}

	public void setLicenseTypeVal(String licenseTypeVal) {
		this.licenseTypeVal = licenseTypeVal;
	}

}
