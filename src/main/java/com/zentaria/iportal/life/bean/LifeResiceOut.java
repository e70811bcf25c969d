/*
 * Result holder extending CommonResult with five strings: descContent, two URLs, idCard and
 * telePhone. Callers set them and read them back unchanged. No field is validated or parsed, so
 * any format check has to happen where the values are produced or used.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

public class LifeResiceOut extends CommonResult {

	/**
	 * Fixed serialization version id, so the version is not derived from the shape of the class.
	 */
	private static final long serialVersionUID = 1L;
	private String descContent;
	private String descUrl;
	private String idCard;
	private String outDormFlowUrl;
	private String telePhone;
	
	public LifeResiceOut(){
		
	}

	public String getDescContent() {
		return descContent;
	}

	public String getDescUrl() {
		return descUrl;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getOutDormFlowUrl() {
		return outDormFlowUrl;
	}

	public String getTelePhone() {
		return telePhone;
	}

	public void setDescContent(String descContent) {
		this.descContent = descContent;
	}

	public void setDescUrl(String descUrl) {
		this.descUrl = descUrl;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setOutDormFlowUrl(String outDormFlowUrl) {
		this.outDormFlowUrl = outDormFlowUrl;
	}

	public void setTelePhone(String telePhone) {
		this.telePhone = telePhone;
	}
	
	
}
