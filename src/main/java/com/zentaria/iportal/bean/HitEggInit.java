/*
 * Result holder extending CommonResult that adds four strings, actId, regulardesc, resttimes and
 * titlepic, each stored and returned unchanged by plain accessors with no conversion or checks.
 */
package com.zentaria.iportal.bean;

public class HitEggInit extends CommonResult {
	/**
	 * Fixed version id that Java serialization compares when instances are read back; changing it
	 * makes data written with the old value unreadable.
	 */
	private static final long serialVersionUID = -6306260464533137890L;
	private String actId;
	private String regulardesc;
	private String resttimes;
	private String titlepic;

	public String getActId() {
		return actId;
	}

	public String getRegulardesc() {
		return regulardesc;
	}

	public String getResttimes() {
		return resttimes;
	}

	public String getTitlepic() {
		return titlepic;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public void setRegulardesc(String regulardesc) {
		this.regulardesc = regulardesc;
	}

	public void setResttimes(String resttimes) {
		this.resttimes = resttimes;
	}

	public void setTitlepic(String titlepic) {
		this.titlepic = titlepic;
	}

}
