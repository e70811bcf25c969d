/*
 * Holds a screen-level result as plain strings plus a list of ListBean entries. Each entry carries
 * its settings as strings: separate class fields for two platforms, a URL, button texts and
 * colours, and a duration. Every value is set and read through plain accessors, with no checks or
 * conversion. The only accessor that changes what it returns is getViewId, which swaps null for an
 * empty string. The class does not extend CommonResult, so its IsOK and Msg fields are its own.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class AppScreenInfoBean {
   private String DialogType;
   /**
    * Three String fields share one declaration. Each starts null and stays null until its setter
    * runs, since there is no constructor or default.
    */
   private String IsOK,Msg,ServerIP;
   /**
    * The field is named List, like its type. Java keeps variable names and type names apart, so
    * List<ListBean> still resolves to java.util.List. The list is never created here, so getList
    * returns null until setList is called.
    */
   private List<ListBean> List;

/**
 * This is a static nested class, so entries can be built without an outer AppScreenInfoBean
 * instance.
 */
public static class  ListBean{
	private String ModuleId,ModuleType,IosIdentity,FuncInfo,LinkType,IosClass,AndroidClass,IosStoryBoard,Url;
	/**
	 * Every value here is a String, including Duration and ShowCloseButton. Reading one as a
	 * number or a boolean is left to the caller.
	 */
	private String ShowUrl,ShowCloseButton,ShowText,ButtonColour,ButtonDesc,ButtonColour2,ButtonDesc2,Duration;
	private String IconText,Id,ViewId;
	public String getAndroidClass() {
		return AndroidClass;
	}
	public String getButtonColour() {
		return ButtonColour;
	}
	public String getButtonColour2() {
		return ButtonColour2;
	}
	public String getButtonDesc() {
		return ButtonDesc;
	}
	public String getButtonDesc2() {
		return ButtonDesc2;
	}
	public String getDuration() {
		return Duration;
	}
	public String getFuncInfo() {
		return FuncInfo;
	}
	public String getIconText() {
		return IconText;
	}
	public String getId() {
		return Id;
	}
	public String getIosClass() {
		return IosClass;
	}
	public String getIosIdentity() {
		return IosIdentity;
	}
	public String getIosStoryBoard() {
		return IosStoryBoard;
	}
	public String getLinkType() {
		return LinkType;
	}
	public String getModuleId() {
		return ModuleId;
	}
	public String getModuleType() {
		return ModuleType;
	}
	public String getShowCloseButton() {
		return ShowCloseButton;
	}
	public String getShowText() {
		return ShowText;
	}
	public String getShowUrl() {
		return ShowUrl;
	}
	public String getUrl() {
		return Url;
	}
	/**
	 * Unlike every other getter in this class, this one never returns null. An unset ViewId comes
	 * back as "", and so does one set through setViewId(null), so callers can compare or
	 * concatenate without a null check.
	 */
	public String getViewId() {
		return (ViewId == null)?"":ViewId;
	}
	public void setAndroidClass(String androidClass) {
		AndroidClass = androidClass;
	}
	public void setButtonColour(String buttonColour) {
		ButtonColour = buttonColour;
	}
	public void setButtonColour2(String buttonColour2) {
		ButtonColour2 = buttonColour2;
	}
	public void setButtonDesc(String buttonDesc) {
		ButtonDesc = buttonDesc;
	}
	public void setButtonDesc2(String buttonDesc2) {
		ButtonDesc2 = buttonDesc2;
	}
	public void setDuration(String duration) {
		Duration = duration;
	}
	public void setFuncInfo(String funcInfo) {
		FuncInfo = funcInfo;
	}
	public void setIconText(String iconText) {
		IconText = iconText;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setIosClass(String iosClass) {
		IosClass = iosClass;
	}
	public void setIosIdentity(String iosIdentity) {
		IosIdentity = iosIdentity;
	}
	public void setIosStoryBoard(String iosStoryBoard) {
		IosStoryBoard = iosStoryBoard;
	}
	public void setLinkType(String linkType) {
		LinkType = linkType;
	}
	public void setModuleId(String moduleId) {
		ModuleId = moduleId;
	}
	public void setModuleType(String moduleType) {
		ModuleType = moduleType;
	}
	public void setShowCloseButton(String showCloseButton) {
		ShowCloseButton = showCloseButton;
	}
	public void setShowText(String showText) {
		ShowText = showText;
	}
	public void setShowUrl(String showUrl) {
		ShowUrl = showUrl;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public void setViewId(String viewId) {
		ViewId = viewId;
	}
	

}  	   	     

	
	public String getDialogType() {
		return DialogType;
	}
	public String getIsOK() {
		return IsOK;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in this bean.
	 */
	public List<ListBean> getList() {
		return List;
	}
	public String getMsg() {
		return Msg;
	}
	public String getServerIP() {
		return ServerIP;
	}
	public void setDialogType(String dialogType) {
		DialogType = dialogType;
	}
	public void setIsOK(String isOK) {
		IsOK = isOK;
	}
	/**
	 * Keeps the caller's list by reference, so later changes the caller makes to it show up here.
	 */
	public void setList(List<ListBean> list) {
		List = list;
	}
	public void setMsg(String msg) {
		Msg = msg;
	}
	public void setServerIP(String serverIP) {
		ServerIP = serverIP;
	} 
   
}
