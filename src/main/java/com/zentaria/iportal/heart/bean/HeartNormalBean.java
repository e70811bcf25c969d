/*
 * Holds an item for the no-exception case: a flag plus an aim code and a source code, each stored
 * as an id and name pair. All values are plain Strings with getters and setters.
 */
package com.zentaria.iportal.heart.bean;

/**
 * 无异常信息的item
*/
public class HeartNormalBean {
	
	/**
	 * 标志
	 */
	private String flag;
	/**
	 * The id and the display name are kept separately for both codes, as in the samples.
	 */
	private String aimCodeID;//"aimCodeID":"1",
	private String aimCodeName;//"aimCodeName":"000",
	private String sourceCodeID;//"sourceCodeID":"4",
	private String sourceCodeName;//"sourceCodeName":"BUS",
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	
	public String getAimCodeID() {
		return aimCodeID;
	}
	public void setAimCodeID(String aimCodeID) {
		this.aimCodeID = aimCodeID;
	}
	public String getAimCodeName() {
		return aimCodeName;
	}
	public void setAimCodeName(String aimCodeName) {
		this.aimCodeName = aimCodeName;
	}
	public String getSourceCodeID() {
		return sourceCodeID;
	}
	public void setSourceCodeID(String sourceCodeID) {
		this.sourceCodeID = sourceCodeID;
	}
	public String getSourceCodeName() {
		return sourceCodeName;
	}
	public void setSourceCodeName(String sourceCodeName) {
		this.sourceCodeName = sourceCodeName;
	}

}
