/*
 * Extends CommonResult with a list of TotalType entries, each naming a page by pageName and pageID
 * and carrying a batchID and a totals value.
 */
package com.zentaria.iportal.pz.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/**
 * 待我审核数量统计结果
 */
public class WaitSignTypeTotalResult extends CommonResult {

	private static final long serialVersionUID = 1L;

	private List<TotalType> list;

	/**
	 * TotalType is a non-static inner class, so new entries need an enclosing result (result.new
	 * TotalType()). totals is a String, so callers must parse it before doing arithmetic on it.
	 */
	public class TotalType {
		private String pageName;

		private String batchID;

		private String pageID;

		private String totals;

		public String getBatchID() {
			return batchID;
		}

		public String getPageID() {
			return pageID;
		}

		public String getPageName() {
			return pageName;
		}

		public String getTotals() {
			return totals;
		}

		public void setBatchID(String batchID) {
			this.batchID = batchID;
		}

		public void setPageID(String pageID) {
			this.pageID = pageID;
		}

		public void setPageName(String pageName) {
			this.pageName = pageName;
		}

		public void setTotals(String totals) {
			this.totals = totals;
		}
	}

	public List<TotalType> getList() {
		return list;
	}

	public void setList(List<TotalType> list) {
		this.list = list;
	}


}
