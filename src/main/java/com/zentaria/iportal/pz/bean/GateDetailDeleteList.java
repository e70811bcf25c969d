/*
 * A deleted entry with a name, an ID-card number and gate info text, kept in Gate's delete list.
 * Unlike the apply entries, it has no id field.
 */
package com.zentaria.iportal.pz.bean;

/*
 * 	已删除名单
 */
public class GateDetailDeleteList {
	
	private String name;
	private String idCardNO;
	private String gateInfo;

	public String getGateInfo() {
		return gateInfo;
	}
	public String getIdCardNO() {
		return idCardNO;
	}
	public String getName() {
		return name;
	}
	public void setGateInfo(String gateInfo) {
		this.gateInfo = gateInfo;
	}
	public void setIdCardNO(String idCardNO) {
		this.idCardNO = idCardNO;
	}
	public void setName(String name) {
		this.name = name;
	}

}
