/*
 * Carries its own result status and message, since it does not extend CommonResult, together with
 * five lists. They hold answers, classes and info entries, plus two lists of AtyResearchCodeDesc
 * for level and marry codes. Every list is held and returned by reference and is null until its
 * setter runs.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * [问卷调查] <BR>
 * 
 */
public class AtyResearch {

	private String isOk;
	private String msg;
	private List<AtyResearchAnswer> listAnswer;
	private List<AtyResearchClass> listClass;
	private List<AtyResearchInfo> listInfo;
	/**
	 * listLevel and listMarry share the AtyResearchCodeDesc type and differ only in which field
	 * holds them, so the compiler would not catch swapped setter calls.
	 */
	private List<AtyResearchCodeDesc> listLevel;
	private List<AtyResearchCodeDesc> listMarry;

	public String getIsOk() {
		return isOk;
	}

	public List<AtyResearchAnswer> getListAnswer() {
		return listAnswer;
	}

	public List<AtyResearchClass> getListClass() {
		return listClass;
	}

	public List<AtyResearchInfo> getListInfo() {
		return listInfo;
	}

	public List<AtyResearchCodeDesc> getListLevel() {
		return listLevel;
	}

	public List<AtyResearchCodeDesc> getListMarry() {
		return listMarry;
	}

	public String getMsg() {
		return msg;
	}

	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}

	public void setListAnswer(List<AtyResearchAnswer> listAnswer) {
		this.listAnswer = listAnswer;
	}

	public void setListClass(List<AtyResearchClass> listClass) {
		this.listClass = listClass;
	}

	public void setListInfo(List<AtyResearchInfo> listInfo) {
		this.listInfo = listInfo;
	}

	public void setListLevel(List<AtyResearchCodeDesc> listLevel) {
		this.listLevel = listLevel;
	}

	public void setListMarry(List<AtyResearchCodeDesc> listMarry) {
		this.listMarry = listMarry;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
