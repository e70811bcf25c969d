/*
 * Holds a Serializable page of GetYearInCome entries with show and page-number strings. The
 * entries are Serializable too, so they do not block serializing this object.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class GetYear implements Serializable {
	private List<GetYearInCome> listCome;
	private String isShow;
	private String pageNO;
	/**
	 * Fixed at 1 so serialized forms stay readable across recompiles while the fields are
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public GetYear() {
		super();
	}

	public String getIsShow() {
		return isShow;
	}

	public List<GetYearInCome> getListCome() {
		return listCome;
	}

	public String getPageNO() {
		return pageNO;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public void setListCome(List<GetYearInCome> listCome) {
		this.listCome = listCome;
	}

	public void setPageNO(String pageNO) {
		this.pageNO = pageNO;
	}
}
