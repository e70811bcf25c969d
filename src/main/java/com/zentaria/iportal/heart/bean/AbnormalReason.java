package com.zentaria.iportal.heart.bean;

/**
 * One abnormal-attendance category and reason (AimCodeID/Name is the category, SourceCodeID/Name the reason).
 */
public class AbnormalReason extends HeartReasonBean {

	private static final long serialVersionUID = 1L;

	public void setAimCodeId(String aimCodeId) {
		setCategoryCode(aimCodeId);
	}

	public void setAimCodeName(String aimCodeName) {
		setCategory(aimCodeName);
	}

	public void setSourceCodeId(String sourceCodeId) {
		setReasonCode(sourceCodeId);
	}

	public void setSourceCodeName(String sourceCodeName) {
		setReason(sourceCodeName);
	}
}
