/*
 * Describes a launch target that can be a module id, a URL or an Android Class, chosen by
 * linkType. Each setter stores its value independently, so nothing here clears uRL when linkType
 * is not URL or checks that the matching field is filled.
 */
package com.zentaria.iportal.bean;

public class ScreenBean {

   private String moduleID;//启动时Module的ID
   private String linkType;//连接类型，URL或Module
   private String uRL;//linkType为URL时，启动URL
   private Class<?> androidClass;//Android原生启动Class.
   
public String getModuleID() {
	return moduleID;
}
public String getLinkType() {
	return linkType;
}
public String getuRL() {
	return uRL;
}
public Class<?> getAndroidClass() {
	return androidClass;
}
public void setModuleID(String moduleID) {
	this.moduleID = moduleID;
}
public void setLinkType(String linkType) {
	this.linkType = linkType;
}
public void setuRL(String uRL) {
	this.uRL = uRL;
}
public void setAndroidClass(Class<?> androidClass) {
	this.androidClass = androidClass;
}




   
}
