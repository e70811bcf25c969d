/*
 * Holds an OK flag and a message as strings, plus a list of names. getNameList returns the stored
 * list itself, so changes made through it affect this object.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 上传图片姓名不知道以什么样的形式命名
 */

public class UppicBean {
	private String IsOK;
	private String Msg;
	private List<String> NameList;
	
	public String getIsOK() {
		return IsOK;
	}
	public String getMsg() {
		return Msg;
	}
	
	public List<String> getNameList() {
		return NameList;
	}
	public void setIsOK(String isOK) {
		IsOK = isOK;
	}
	public void setMsg(String msg) {
		Msg = msg;
	}
	public void setNameList(List<String> nameList) {
		NameList = nameList;
	}
	
}
