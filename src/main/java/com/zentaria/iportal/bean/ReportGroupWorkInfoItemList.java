/*
 * Serializable wrapper around one list of ReportGroupWorkInfoItem records.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class ReportGroupWorkInfoItemList implements Serializable{
	
	private List <ReportGroupWorkInfoItem>  ReportGroupWorkInfoItem_list;

	public List<ReportGroupWorkInfoItem> getReportGroupWorkInfoItem_list() {
		return ReportGroupWorkInfoItem_list;
	}

	/**
	 * Stores the given list reference without copying it, so later changes made by the caller show
	 * in this bean; null is kept.
	 */
	public void setReportGroupWorkInfoItem_list(
			List<ReportGroupWorkInfoItem> reportGroupWorkInfoItem_list) {
		ReportGroupWorkInfoItem_list = reportGroupWorkInfoItem_list;
	}
	
	

}
