/*
 * Extends CommonResult with a flat set of nineteen String fields. They cover several insurance
 * kinds (endowment, medica, maternity, injury, unemploy), their statuses, numbers and start
 * values, card details, and remarks. Each field has one getter and one setter that pass the value
 * through unchanged, with no parsing, defaults or checks, so an unset field reads as null.
 * AtyInsureQueryBeanNew spreads these same field names across its nested list-element classes.
 */
package com.zentaria.iportal.bean;

/**
 * [保险查询] <BR>
 */
public class AtyInsureQueryBean extends CommonResult {

	private String cardArea;
	private String cardDesc;
	private String endowment;
	private String endowmentNo;
	/**
	 * Start values are Strings, so reading them as dates is left to the caller.
	 */
	private String endowmentStart;
	private String eueStatus;
	private String injury;
	private String loseDesc;
	private String maternity;
	private String maternityStatus;
	private String medica;
	/**
	 * isCard is a String, so a yes/no test on it is a string comparison made by the caller.
	 */
	private String isCard;
	private String medicaNo;
	private String medicaStart;
	private String medicaStatus;
	private String policyDesc;
	private String remark;
	private String unemploy;
	/**
	 * The accessors for this field are named getiCardRemark and setiCardRemark, keeping the
	 * lower-case i. Renaming the field or one accessor alone breaks the pairing.
	 */
	private String iCardRemark;

	public String getCardArea() {
		return cardArea;
	}

	public String getCardDesc() {
		return cardDesc;
	}

	public String getEndowment() {
		return endowment;
	}

	public String getEndowmentNo() {
		return endowmentNo;
	}

	public String getEndowmentStart() {
		return endowmentStart;
	}

	public String getEueStatus() {
		return eueStatus;
	}

	public String getInjury() {
		return injury;
	}

	public String getIsCard() {
		return isCard;
	}

	public String getLoseDesc() {
		return loseDesc;
	}

	public String getMaternity() {
		return maternity;
	}

	public String getMaternityStatus() {
		return maternityStatus;
	}

	public String getMedica() {
		return medica;
	}

	public String getMedicaNo() {
		return medicaNo;
	}

	public String getMedicaStart() {
		return medicaStart;
	}

	public String getMedicaStatus() {
		return medicaStatus;
	}

	public String getPolicyDesc() {
		return policyDesc;
	}

	public String getRemark() {
		return remark;
	}

	public String getUnemploy() {
		return unemploy;
	}

	public String getiCardRemark() {
		return iCardRemark;
	}

	public void setCardArea(String cardArea) {
		this.cardArea = cardArea;
	}

	public void setCardDesc(String cardDesc) {
		this.cardDesc = cardDesc;
	}

	public void setEndowment(String endowment) {
		this.endowment = endowment;
	}

	public void setEndowmentNo(String endowmentNo) {
		this.endowmentNo = endowmentNo;
	}

	public void setEndowmentStart(String endowmentStart) {
		this.endowmentStart = endowmentStart;
	}

	public void setEueStatus(String eueStatus) {
		this.eueStatus = eueStatus;
	}

	public void setInjury(String injury) {
		this.injury = injury;
	}

	public void setIsCard(String isCard) {
		this.isCard = isCard;
	}

	public void setLoseDesc(String loseDesc) {
		this.loseDesc = loseDesc;
	}

	public void setMaternity(String maternity) {
		this.maternity = maternity;
	}

	public void setMaternityStatus(String maternityStatus) {
		this.maternityStatus = maternityStatus;
	}

	public void setMedica(String medica) {
		this.medica = medica;
	}

	public void setMedicaNo(String medicaNo) {
		this.medicaNo = medicaNo;
	}

	public void setMedicaStart(String medicaStart) {
		this.medicaStart = medicaStart;
	}

	public void setMedicaStatus(String medicaStatus) {
		this.medicaStatus = medicaStatus;
	}

	public void setPolicyDesc(String policyDesc) {
		this.policyDesc = policyDesc;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setUnemploy(String unemploy) {
		this.unemploy = unemploy;
	}

	public void setiCardRemark(String iCardRemark) {
		this.iCardRemark = iCardRemark;
	}

}
