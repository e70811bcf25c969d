/*
 * Serializable wrapper around one list of ReportGroupRelatives entries.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class ReportOnlineBeanGroupRelatives implements Serializable {
	
	private List<ReportGroupRelatives> reportGroupRelatives_list;

	public List<ReportGroupRelatives> getReportGroupRelatives_list() {
		return reportGroupRelatives_list;
	}

	/**
	 * Keeps the passed list itself, not a copy, and the getter returns that same object, so edits
	 * made through either are shared.
	 */
	public void setReportGroupRelatives_list(
			List<ReportGroupRelatives> reportGroupRelatives_list) {
		this.reportGroupRelatives_list = reportGroupRelatives_list;
	}
		

}
