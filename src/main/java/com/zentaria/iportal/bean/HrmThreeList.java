/*
 * Holds one person-related record as plain strings, with one getter and one setter per field and
 * nothing else. No field is validated, trimmed or derived, so whatever a setter receives,
 * including null, is returned as is. Implementing Serializable means every field must stay
 * serializable for the object to survive Java serialization.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class HrmThreeList implements Serializable {
	private String address;
	/**
	 * The birthday is kept as raw text with no parsing or format check. Callers needing a date or
	 * an age must convert it themselves.
	 */
	private String birthday;
	/**
	 * The education, kinship, marriage status and nationality values each come as a Text/Val pair.
	 * The two halves are separate fields, and setting one never updates the other.
	 */
	private String educationText;
	private String educationVal;

	private String id;
	/**
	 * itemCtrl is carried through unchanged and given no behaviour here.
	 */
	private String itemCtrl;
	private String jobPosition;
	private String kinshipText;
	private String kinshipVal;

	private String marriageStatusText;
	private String marriageStatusVal;

	private String name;
	private String nationalityText;
	private String nationalityVal;
	/**
	 * tel is a free string with no length or digit check.
	 */
	private String tel;
	private String workUnit;

	public String getAddress() {
		return address;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getEducationText() {
		return educationText;
	}

	public String getEducationVal() {
		return educationVal;
	}

	public String getId() {
		return id;
	}

	public String getItemCtrl() {
		return itemCtrl;
	}

	public String getJobPosition() {
		return jobPosition;
	}

	public String getKinshipText() {
		return kinshipText;
	}

	public String getKinshipVal() {
		return kinshipVal;
	}

	public String getMarriageStatusText() {
		return marriageStatusText;
	}

	public String getMarriageStatusVal() {
		return marriageStatusVal;
	}

	public String getName() {
		return name;
	}

	public String getNationalityText() {
		return nationalityText;
	}

	public String getNationalityVal() {
		return nationalityVal;
	}

	public String getTel() {
		return tel;
	}

	public String getWorkUnit() {
		return workUnit;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setEducationText(String educationText) {
		this.educationText = educationText;
	}

	public void setEducationVal(String educationVal) {
		this.educationVal = educationVal;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItemCtrl(String itemCtrl) {
		this.itemCtrl = itemCtrl;
	}

	public void setJobPosition(String jobPosition) {
		this.jobPosition = jobPosition;
	}

	public void setKinshipText(String kinshipText) {
		this.kinshipText = kinshipText;
	}

	public void setKinshipVal(String kinshipVal) {
		this.kinshipVal = kinshipVal;
	}

	public void setMarriageStatusText(String marriageStatusText) {
		this.marriageStatusText = marriageStatusText;
	}

	public void setMarriageStatusVal(String marriageStatusVal) {
		this.marriageStatusVal = marriageStatusVal;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNationalityText(String nationalityText) {
		this.nationalityText = nationalityText;
	}

	public void setNationalityVal(String nationalityVal) {
		this.nationalityVal = nationalityVal;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setWorkUnit(String workUnit) {
		this.workUnit = workUnit;
	}

}
