/*
 * Wraps a single list of MajorFieldBean entries; the setter keeps the caller's list reference and
 * the getter hands that same reference back.
 */
package com.zentaria.iportal.bean;

import com.zentaria.iportal.workinfo.bean.MajorFieldBean;

import java.io.Serializable;
import java.util.List;

public class ReportOnlineBean implements Serializable{

	private List<MajorFieldBean> majorFieldBeans_list;

	public void setMajorFieldBeans_list(List<MajorFieldBean> majorFieldBeans_list) {
		this.majorFieldBeans_list = majorFieldBeans_list;
	}

	public List<MajorFieldBean> getMajorFieldBeans_list() {
		return majorFieldBeans_list;
	}

}
