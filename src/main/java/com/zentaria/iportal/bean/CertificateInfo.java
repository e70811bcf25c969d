/*
 * Holds one certificate's name, state, title, effective and expiry times, and work site name and
 * flag, all strings set and read unchanged. toString includes every field except title.
 */
package com.zentaria.iportal.bean;

public class CertificateInfo {

	/** 证件名称 */
	private String certificateName;
	/** 证件生效状态 */
	private String certificateState;
	/**
	 * Left out of toString, so two objects that differ only in title print the same text.
	 */
	private String title;
	/** 证件失效时间 */
	private String loseEffectTime;
	/** 证件生效时间 */
	private String takeEffectTime;
	/** 工地缩写 */
	private String workSiteFlag;
	/** 工地名称 */
	private String workSiteName;

	public String getCertificateName() {
		return certificateName;
	}

	public String getCertificateState() {
		return certificateState;
	}

	public String getLoseEffectTime() {
		return loseEffectTime;
	}

	public String getTakeEffectTime() {
		return takeEffectTime;
	}

	public String getTitle() {
		return title;
	}

	public String getWorkSiteFlag() {
		return workSiteFlag;
	}

	public String getWorkSiteName() {
		return workSiteName;
	}

	public void setCertificateName(String certificateName) {
		this.certificateName = certificateName;
	}

	public void setCertificateState(String certificateState) {
		this.certificateState = certificateState;
	}

	public void setLoseEffectTime(String loseEffectTime) {
		this.loseEffectTime = loseEffectTime;
	}

	public void setTakeEffectTime(String takeEffectTime) {
		this.takeEffectTime = takeEffectTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWorkSiteFlag(String workSiteFlag) {
		this.workSiteFlag = workSiteFlag;
	}

	public void setWorkSiteName(String workSiteName) {
		this.workSiteName = workSiteName;
	}

	/**
	 * Labels the expiry time "LoseEffectTime" with a capital L, unlike its field name, so anything
	 * that matches on this output must use that label. A null field prints as "null".
	 */
	@Override
	public String toString() {
		return "CertificateInfo [certificateName=" + certificateName
				+ ", takeEffectTime=" + takeEffectTime + ", LoseEffectTime="
				+ loseEffectTime + ", certificateState=" + certificateState
				+ ", workSiteName=" + workSiteName + ", workSiteFlag="
				+ workSiteFlag + "]";
	}

}
