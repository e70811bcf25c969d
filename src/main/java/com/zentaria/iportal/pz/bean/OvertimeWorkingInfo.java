/*
 * Holds an overtime response: isOk and msg status text, the g1 to g3 and pre_g1 to pre_g3 strings,
 * and a list of OvetimeWorkingDetials rows. Values are stored and returned unchanged, and no code
 * here links the g and pre_g groups; each field stays null until its setter runs.
 */
package com.zentaria.iportal.pz.bean;

import java.util.List;

public class OvertimeWorkingInfo {
	private String g1;
	private String g2;
	private String g3;
	private String isOk;
	private String msg;
	private List<OvetimeWorkingDetials> ovetimeWorkingDetials;

	public String getG1() {
		return g1;
	}

	public String getG2() {
		return g2;
	}

	public String getG3() {
		return g3;
	}

	public String getIsOk() {
		return isOk;
	}

	public String getMsg() {
		return msg;
	}

	public List<OvetimeWorkingDetials> getOvetimeWorkingDetials() {
		return ovetimeWorkingDetials;
	}

	public String getPre_g1() {
		return pre_g1;
	}

	public String getPre_g2() {
		return pre_g2;
	}

	public String getPre_g3() {
		return pre_g3;
	}

	public void setG1(String g1) {
		this.g1 = g1;
	}

	public void setG2(String g2) {
		this.g2 = g2;
	}

	public void setG3(String g3) {
		this.g3 = g3;
	}

	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOvetimeWorkingDetials(
			List<OvetimeWorkingDetials> ovetimeWorkingDetials) {
		this.ovetimeWorkingDetials = ovetimeWorkingDetials;
	}

	public void setPre_g1(String pre_g1) {
		this.pre_g1 = pre_g1;
	}

	public void setPre_g2(String pre_g2) {
		this.pre_g2 = pre_g2;
	}

	public void setPre_g3(String pre_g3) {
		this.pre_g3 = pre_g3;
	}

	/**
	 * Declared after the accessors, which Java allows; these are ordinary instance fields like g1
	 * to g3.
	 */
	private String pre_g1;
	private String pre_g2;
	private String pre_g3;
}
