package com.zentaria.iportal.heart.bean;

/**
 * @function 异常类别与原因Bean
 */
public class HeartReasonBean {

	/**
	 * This class is not Serializable. HeartPopupWindow shows category for type "up" and reason for
	 * type "down".
	 */
	private String category; // : 异常类别
	private String reasonCode; // : 原因编码
	private String categoryCode; // : 类别编码
	private String reason; // : 原因
	private String id;

	public String getCategory() {
		return category;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public String getId() {
		return id;
	}

	public String getReason() {
		return reason;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	/**
	 * The abnormal list names the category the aim (AimCodeID, AimCodeName) and the reason the
	 * source (SourceCodeID, SourceCodeName).
	 */
	public String getAimId() {
		return categoryCode;
	}

	public String getAimName() {
		return category;
	}

	public String getSourceId() {
		return reasonCode;
	}

	public String getSourceName() {
		return reason;
	}
}
