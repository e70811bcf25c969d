/*
 * Extends CommonResult with code, faceRate and img_name strings; faceRate stays text, so any
 * numeric comparison needs parsing by the caller.
 */
package com.zentaria.iportal.bean;

public class FaceRecognition extends CommonResult {

	private String code;
    private String faceRate;
    private String img_name;
	
	public String getCode() {
		return code;
	}
	public String getFaceRate() {
		return faceRate;
	}
	public String getImg_name() {
		return img_name;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setFaceRate(String faceRate) {
		this.faceRate = faceRate;
	}
	public void setImg_name(String img_name) {
		this.img_name = img_name;
	}
	
    
}
